package app.model.promocode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The promo code to verify (PromoApi.verifyPromoCode). */
@Serializable
data class PromoCodeRequest(
    @SerialName("code")
    val code: String
)
