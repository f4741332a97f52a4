@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.socketio.eventmodels

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker

/**
 * Event with an optional order id under key "order". A missing key and an explicit null both give
 * orderId = null.
 */
@Serializable
@SerialName("am.quanoza.main.data.socketio.models.eventmodels.UpdateEstimateEventModel")
class UpdateEstimateEventModel(
    @SerialName("order")
    val orderId: Long? = null,
) {
    /** Used by the serializer; the order id stays null when it was not read. */
    constructor(
        seen0: Int,
        orderId: Long?,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(
        if ((seen0 and 1) == 0) null else orderId,
    )

    object UpdateEstimateEventModelSerializer : GeneratedSerializer<UpdateEstimateEventModel> {
        /** The serial descriptor of the new constructed class. */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("am.quanoza.main.data.socketio.models.eventmodels.UpdateEstimateEventModel", this, 1).apply {
                // The true argument marks "order" optional, so an empty object decodes to orderId
                // = null.
                addElement("order", true)
            }

        /** Returns an array with children serializers. */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                LongSerializer.nullable,
            )
        }

        /** Assembles new UpdateEstimateEventModel using given [decoder]. */
        override fun deserialize(decoder: Decoder): UpdateEstimateEventModel {
            val dec = decoder.beginStructure(descriptor)
            var bitMask0 = 0
            var local0: Long? = null // Order id
            if (dec.decodeSequentially()) {
                // Elements arrive in declaration order, so each one is read once.
                local0 = dec.decodeNullableSerializableElement(descriptor, 0, LongSerializer, null)
                // The single element was read, so bit 0 is set: mask 1.
                bitMask0 = 1
            } else {
                // Elements may arrive in any order; read until the decoder reports the end.
                loop@ while (true) {
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            local0 = dec.decodeNullableSerializableElement(descriptor, 0, LongSerializer, local0)
                            bitMask0 = bitMask0 or 1
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            dec.endStructure(descriptor)
            // For an empty object bitMask0 stays 0, and the constructor then sets orderId to null
            // even if local0 held a value.
            return UpdateEstimateEventModel(bitMask0, local0, null)
        }

        /** Serializes given [value] into given [encoder]. */
        override fun serialize(encoder: Encoder, value: UpdateEstimateEventModel) {
            val output = encoder.beginStructure(descriptor)
            UpdateEstimateEventModel.writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateEstimateEventModel) return false

        if (orderId != other.orderId) return false

        return true
    }

    override fun hashCode(): Int {
        // Null hashes to 0. Otherwise this uses Long.hashCode, the high 32 bits xor the low 32
        // bits, so 5L hashes to 5.
        return orderId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UpdateEstimateEventModel(orderId=$orderId)"
    }

    companion object {

        /** Self-writing on given [output]. */
        fun writeSelf(self: UpdateEstimateEventModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // The optional order id is written when non-null or when the format asks for defaults
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.orderId != null) output.encodeNullableSerializableElement(serialDesc, 0, LongSerializer, self.orderId)
        }
    }
}
