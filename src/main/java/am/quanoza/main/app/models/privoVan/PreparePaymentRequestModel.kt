/*
 * Request for preparing a payment; sessionId is optional and defaults to null.
 */
package am.quanoza.main.app.models.privoVan

import kotlinx.serialization.Serializable

@Serializable
data class PreparePaymentRequestModel(
    val sessionId: String? = null
)
