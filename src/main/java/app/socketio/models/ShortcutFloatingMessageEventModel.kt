/*
 * Serializable event pairing a shortcut id with a floating message under the shortcut_id and
 * floating_message keys.
 */
package app.socketio.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import shortcut.ShortcutFloatingMessageResponseModel

/**
 * Both fields default to null, so a payload missing either key still decodes.
 */
@Serializable
@SerialName("am.quanoza.main.data.socketio.models.ShortcutFloatingMessageEventModel")
data class ShortcutFloatingMessageEventModel(@SerialName("shortcut_id") val shortcutId: Int? = null,
                                             @SerialName("floating_message") val floatingMessageModel: ShortcutFloatingMessageResponseModel? = null)
