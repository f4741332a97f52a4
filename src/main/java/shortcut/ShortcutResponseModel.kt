/*
 * Describes one shortcut as received in JSON, with nested response models for its state, details,
 * type, badge and floating message.
 */
package shortcut

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only details and type lack defaults, so a payload missing either key fails to decode; every
 * other key may be absent and then becomes null.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shortcut.ShortcutResponseModel")
data class ShortcutResponseModel(
    @SerialName("id")
    val shortcutId: Int? = null,
    @SerialName("ttl")
    val ttl: Long? = null,
    @SerialName("state")
    val stateModel: ShortcutStateResponseModel? = null,
    @SerialName("details")
    val detailsModel: ShortcutDetailsResponseModel,
    @SerialName("type")
    val typeModel: ShortcutTypeResponseModel,
    @SerialName("badge")
    val badgeModel: ShortcutBadgeResponseModel? = null,
    @SerialName("floating_message")
    val floatingMessageModel: ShortcutFloatingMessageResponseModel? = null,
)
