/*
 * Holds the line, tariff combo and URL values read from JSON, and each is null when its key is
 * missing.
 */
package shortcut

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed here and is not taken from the Kotlin class name.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shortcut.ShortcutMetadataResponseModel")
data class ShortcutMetadataResponseModel(
    @SerialName("line_id")
    val shuttleLineId: Long? = null,
    @SerialName("tariff_combo_id")
    val tariffComboId: Long? = null,
    @SerialName("url")
    val url: String? = null,
)
