/*
 * Serializable request body with an optional payment id and replaced payment id.
 */
package am.quanoza.main.app.models.payment

import kotlinx.serialization.Serializable

@Serializable
class PreparePaymentBody(
    val id: Int? = null,
    val replacePaymentId: Int? = null
)
