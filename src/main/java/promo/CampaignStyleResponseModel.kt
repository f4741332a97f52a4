/*
 * Holds a campaign style's two color strings, read from the keys "background-color" and
 * "text-background-color", and both keys are required. Equality and hashing compare both strings
 * by value.
 */
package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.promo.CampaignStyleResponseModel")
class CampaignStyleResponseModel(
    @SerialName("background-color") val backGroundColor: String,
    @SerialName("text-background-color") val textBackGroundColor: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CampaignStyleResponseModel) return false

        if (backGroundColor != other.backGroundColor) return false
        if (textBackGroundColor != other.textBackGroundColor) return false

        return true
    }

    /**
     * The result is 31 times the background hash plus the text hash, built from the same two
     * fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = backGroundColor.hashCode()
        result = 31 * result + textBackGroundColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "CampaignStyleResponseModel(backGroundColor=$backGroundColor, textBackGroundColor=$textBackGroundColor)"
    }

}
