package app.shuttle

import kotlinx.serialization.SerialName

/**
 * How a group's cards are laid out; decoded by ShuttleGroupLayoutTypeSerializer, so any other
 * layout decodes as null.
 */
enum class ShuttleGroupLayoutType {
    @SerialName("horizontal")
    HORIZONTAL,
}
