/*
 * Sends every KSerializer call for ShortcutType to an EnumSerializer, cast to the typed interface.
 */
package shortcut

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer

object ShortcutTypeSerializer : KSerializer<ShortcutType> by EnumSerializer(ShortcutType::class) as KSerializer<ShortcutType>
