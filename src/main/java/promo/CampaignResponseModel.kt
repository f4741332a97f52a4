/*
 * Describes a campaign read from a serialized response, with each property bound to an explicit
 * key; the key "stile" feeds the style property. Nested name, style, details and description
 * models are decoded by their own serializers. Equality, hashing and the text form are all by
 * value over the same eight properties.
 */
package promo

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Image URL, description and expiration date default to null, so their keys may be missing from
 * input; every other key is required.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.promo.CampaignResponseModel")
class CampaignResponseModel(
    @SerialName("name") val name: PhraseResponseModel,
    @SerialName("type") val type: String,
    @SerialName("stile") val style: CampaignStyleResponseModel,
    @SerialName("details") val details: CampaignDetailsResponseModel,
    @SerialName("image_url") val imageURL: String? = null,
    @SerialName("campaign_id") val campaignId: Int,
    @SerialName("description") val description: CampaignDescriptionResponseModel? = null,
    @SerialName("expiration_date") val expirationDate: String? = null,
) {

    /**
     * Compares all eight properties in declaration order, returning false at the first mismatch;
     * the nested models are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CampaignResponseModel) return false

        if (name != other.name) return false
        if (type != other.type) return false
        if (style != other.style) return false
        if (details != other.details) return false
        if (imageURL != other.imageURL) return false
        if (campaignId != other.campaignId) return false
        if (description != other.description) return false
        if (expirationDate != other.expirationDate) return false

        return true
    }

    /**
     * Folds the same eight properties with multiplier 31, and a null property adds 0, so objects
     * that are equal under equals always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + details.hashCode()
        result = 31 * result + (imageURL?.hashCode() ?: 0)
        result = 31 * result + campaignId.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (expirationDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CampaignResponseModel(name=$name, type=$type, style=$style, details=$details, imageURL=$imageURL, campaignId=$campaignId, description=$description, expirationDate=$expirationDate)"
    }

}
