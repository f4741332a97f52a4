/*
 * Carries one tariff-state condition: its message phrase, an optional HTML phrase, type,
 * requirements, restriction IDs and whether it blocks.
 */
package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model.response2.PhraseResponseModel

/**
 * Only message and is_blocking have no default, so input missing either key fails to decode; every
 * other key may be absent and becomes null.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tariffstate.ConditionResponseModel")
public data class ConditionResponseModel(
    @SerialName("message") val messageModel: PhraseResponseModel,
    @SerialName("message_html") val messageHtml: PhraseResponseModel? = null,
    @SerialName("type") @Serializable(with = ConditionTypeSerializer::class) val conditionType: ConditionType? = null,
    @SerialName("requirements") @Serializable(with = ConditionRequirementSerializer::class) val conditionRequirement: ConditionRequirement? = null,
    @SerialName("is_blocking") val isBlocking: Boolean,
    @SerialName("restriction_ids") val restrictionIds: List<Long>? = null
)
