/*
 * Serializable enum of promo metadata types, whose single value has the serial name visa_promo.
 */
package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.promo.PromoMetadataTypeResponseModel")
public enum class PromoMetadataType {
    @SerialName("visa_promo")
    VISA_PROMO,
}
