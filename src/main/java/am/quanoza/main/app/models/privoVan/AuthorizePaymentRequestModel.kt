/*
 * Serializable request pairing a session ID with the payment ID to authorize.
 */
package am.quanoza.main.app.models.privoVan

import kotlinx.serialization.Serializable

@Serializable
class AuthorizePaymentRequestModel(
    val sessionId: String,
    val paymentId: Int,
)
