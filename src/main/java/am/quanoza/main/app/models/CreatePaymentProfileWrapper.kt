/*
 * Serializable payload whose name and type both default to null when omitted.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.Serializable

@Serializable
class CreatePaymentProfileWrapper(
    val name: String? = null,
    val type: Int? = null,
)
