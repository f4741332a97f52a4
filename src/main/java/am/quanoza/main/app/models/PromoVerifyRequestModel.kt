/*
 * Serializable payload with an optional tariff id and code.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.Serializable

@Serializable
class PromoVerifyRequestModel(
    private val tariffId: Int? = null,
    private val code: String? = null
)
