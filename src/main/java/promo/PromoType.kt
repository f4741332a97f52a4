/*
 * Serializable promo kinds, encoded by the serial names "1" for PERCENT and "2" for AMOUNT.
 */
package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.promo.PromoType")
public enum class PromoType {
    @SerialName("1")
    PERCENT,

    @SerialName("2")
    AMOUNT,
}
