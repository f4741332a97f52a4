package app.shuttle

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer

/**
 * Delegates every KSerializer member to an EnumSerializer built for ShuttleGroupLayoutType.
 */
object ShuttleGroupLayoutTypeSerializer : KSerializer<ShuttleGroupLayoutType?> by EnumSerializer(ShuttleGroupLayoutType::class)
