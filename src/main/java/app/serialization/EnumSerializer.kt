/*
 * Maps enum constants to strings and back by reflection, reading each constant's SerialName
 * annotation from its Java field.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class EnumSerializer<E : Enum<E>>(private val enumClass: KClass<E>) : KSerializer<E?> {
    override val descriptor = buildClassSerialDescriptor(enumClass.simpleName ?: "Enum")

    // Matches by @SerialName value or, failing that, by constant name ignoring case.
    override fun deserialize(decoder: Decoder): E? {
        val value = decoder.decodeString()
        // Constants are tried in declaration order and the first match wins. A string that matches
        // nothing yields null rather than an error.
        enumClass.java.enumConstants?.forEach { enum ->
            val field = enum.javaClass.getField(enum.name)
            val annotation = field.getAnnotation(SerialName::class.java)
            if (annotation?.value == value || enum.name.equals(value, true)) {
                return enum
            }
        }
        return null
    }

    override fun serialize(encoder: Encoder, value: E?) {
        if (value == null) {
            encoder.encodeNull()
            return
        }

        val field = value.javaClass.getField(value.name)
        val annotation = field.getAnnotation(SerialName::class.java)
        // Without SerialName, the constant is written lowercased, so ACTIVE becomes "active".
        // Decoding accepts that text again through the case-insensitive name match.
        encoder.encodeString(annotation?.value ?: value.name.lowercase())
    }
}
