/*
 * Pairs a shortcut kind with optional metadata, both null by default; the kind is read from the
 * name key through ShortcutTypeSerializer rather than the default enum serializer.
 */
package shortcut

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShortcutTypeResponseModel(
    @SerialName("name") @Serializable(ShortcutTypeSerializer::class) val shortcutType: ShortcutType? = null,
    @SerialName("metadata") val metadata: ShortcutMetadataResponseModel? = null
)
