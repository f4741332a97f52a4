/*
 * Maps a JSON selection of option ids, tariff combo, payment, preorder time and purpose onto typed
 * fields.
 */
package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON lacking any key still decodes; preorder time stays an
 * unparsed string.
 */
@Serializable
data class SelectedResponseModel(
    @SerialName("options")
    val optionIds: List<Long>? = null,
    @SerialName("tariff_combo_id")
    val tariffComboId: Long? = null,
    @SerialName("payment_id")
    val paymentId: Long? = null,
    @SerialName("preorder_time")
    val preorderTimeISO: String? = null,
    @SerialName("purpose")
    val purposeId: Long? = null
)
