/*
 * Lists five segment colours, and through fromRaw turns any string into one of them regardless of
 * case; encoding goes through SegmentColorSerializer.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = SegmentColorSerializer::class)
enum class SegmentColor {
    @SerialName("UNDEFINED")
    UNDEFINED,

    @SerialName("GREEN")
    GREEN,

    @SerialName("YELLOW")
    YELLOW,

    @SerialName("RED")
    RED,

    @SerialName("DARK_RED")
    DARK_RED;

    companion object {
        /**
         * Compares the locale-independent uppercase form with each name, so "dark_red" gives
         * DARK_RED and unknown text such as "blue" gives UNDEFINED.
         */
        fun fromRaw(raw: String): SegmentColor {
            return when (raw.uppercase()) {
                UNDEFINED.name -> UNDEFINED
                GREEN.name -> GREEN
                YELLOW.name -> YELLOW
                RED.name -> RED
                DARK_RED.name -> DARK_RED
                else -> UNDEFINED
            }
        }
    }
}
