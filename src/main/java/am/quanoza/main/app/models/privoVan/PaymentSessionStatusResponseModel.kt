/*
 * Wraps one session status, decoded from the "status" field by enum name.
 */
package am.quanoza.main.app.models.privoVan

import kotlinx.serialization.Serializable

@Serializable
data class PaymentSessionStatusResponseModel(
    val status: PaymentSessionStatus,
)
