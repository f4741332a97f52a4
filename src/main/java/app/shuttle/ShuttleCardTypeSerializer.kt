/*
 * Provides a nullable ShuttleCardType serializer by delegating every serializer call to
 * EnumSerializer.
 */
package app.shuttle

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer

object ShuttleCardTypeSerializer : KSerializer<ShuttleCardType?> by EnumSerializer(ShuttleCardType::class)
