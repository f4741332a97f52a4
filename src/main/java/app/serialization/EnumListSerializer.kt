/*
 * Serializes a list of enum values, each possibly null, one element at a time through
 * EnumSerializer, under a list descriptor named after the enum class. Decoding collects elements
 * in the order they arrive until the decoder signals the end. Encoding declares the size up front,
 * then writes each item at its position.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class EnumListSerializer<E : Enum<E>>(
    enumClass: KClass<E>
) : KSerializer<List<E?>> {
    private val serializer = EnumSerializer(enumClass)

    @OptIn(InternalSerializationApi::class)
    override val descriptor = buildSerialDescriptor(
        "List<${enumClass.simpleName}>",
        StructureKind.LIST
    )

    override fun deserialize(decoder: Decoder): List<E?> {
        val actualDecoder = decoder.beginStructure(descriptor)
        val items = ArrayList<E?>()
        var index = 0
        while (true) {
            // Only DECODE_DONE ends the loop. Any other returned index is ignored, and the running
            // counter supplies the element index instead.
            val readIndexResult = actualDecoder.decodeElementIndex(descriptor)
            if (readIndexResult == CompositeDecoder.DECODE_DONE) break

            items.add(actualDecoder.decodeSerializableElement(descriptor, index, serializer))
            index = index + 1
        }
        actualDecoder.endStructure(descriptor)
        // Empty input yields an empty list.
        return items
    }

    override fun serialize(encoder: Encoder, value: List<E?>) {
        val actualEncoder = encoder.beginCollection(descriptor, value.size)
        value.forEachIndexed { i, item -> actualEncoder.encodeSerializableElement(descriptor, i, serializer, item) }
        actualEncoder.endStructure(descriptor)
    }
}
