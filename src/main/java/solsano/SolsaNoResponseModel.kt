/*
 * Holds one shuttle fare read from JSON: the shuttle id, the fare amount, and any promo code, type
 * and amount, each null when its key is absent.
 */
package solsano

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.PromoType
import promo.ResponseModelSerializer

/**
 * The promo_type value is decoded by ResponseModelSerializer rather than by PromoType's own
 * serializer.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shuttle.fare.SolsaNoResponseModel")
data class SolsaNoResponseModel(
        @SerialName("shuttle_id")
        val shuttleId: Long? = null,

        @SerialName("fare")
        val fare: Double? = null,

        @SerialName("promo_code")
        val promoCode: String? = null,

        @SerialName("promo_type")
        @Serializable (with = ResponseModelSerializer::class)
        val promoType: PromoType? = null,

        @SerialName("promo_amount")
        val promoAmount: Double? = null
)
