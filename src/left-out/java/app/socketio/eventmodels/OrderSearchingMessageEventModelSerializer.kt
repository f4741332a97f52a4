// The serializer of OrderSearchingMessageEventModel as written out by hand (a repeat of what the
// serialization plugin generates; the class is @Serializable): stays out of the build.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.socketio.eventmodels

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import app.model.response2.PhraseResponseModel

// class OrderSearchingMessageEventModel {
    /** Used by the serializer; both elements are required. */
    constructor(
        seen0: Int,
        message: PhraseResponseModel?,
        ttl: Int,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(
        message.also {
            // A mask of 3 means both "message" and "ttl" were read. A mask of 1 or 2 throws here,
            // before the !! on message is reached.
            if (3 != (seen0 and 3)) {
                throwMissingFieldException(seen0, 3, OrderSearchingMessageEventModelSerializer.descriptor)
            }
        }!!,
        ttl,
    )

    object OrderSearchingMessageEventModelSerializer : GeneratedSerializer<OrderSearchingMessageEventModel> {
        /** The serial descriptor of the new constructed class. */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("am.quanoza.main.data.socketio.models.eventmodels.OrderSearchingMessageEventModel", this, 2).apply {
                addElement("message", false)
                addElement("ttl", false)
            }

        /** Returns an array with children serializers. */
        override fun childSerializers(): Array<KSerializer<*>> {
            // Index 0 is message and index 1 is ttl, matching the descriptor and writeSelf.
            return arrayOf(
                PhraseResponseModel.serializer(),
                IntSerializer,
            )
        }

        /** Assembles new OrderSearchingMessageEventModel using given [decoder]. */
        override fun deserialize(decoder: Decoder): OrderSearchingMessageEventModel {
            val dec = decoder.beginStructure(descriptor)
            var bitMask0 = 0
            var local0: PhraseResponseModel? = null
            // The 0 is only a starting value. A missing "ttl" is caught by the mask check, not by
            // this value.
            var local1 = 0
            if (dec.decodeSequentially()) {
                // Elements arrive in declaration order, so each one is read once.
                local0 = dec.decodeSerializableElement(descriptor, 0, PhraseResponseModel.serializer(), null)
                local1 = dec.decodeIntElement(descriptor, 1)
                bitMask0 = 3
            } else {
                // Elements may arrive in any order; read until the decoder reports the end.
                loop@ while (true) {
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            local0 = dec.decodeSerializableElement(descriptor, 0, PhraseResponseModel.serializer(), local0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = dec.decodeIntElement(descriptor, 1)
                            bitMask0 = bitMask0 or 2
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            dec.endStructure(descriptor)
            // The constructor checks the mask before it uses local0, so a missing message is
            // reported as a missing field.
            return OrderSearchingMessageEventModel(bitMask0, local0, local1, null)
        }

        /** Serializes given [value] into given [encoder]. */
        override fun serialize(encoder: Encoder, value: OrderSearchingMessageEventModel) {
            val output = encoder.beginStructure(descriptor)
            OrderSearchingMessageEventModel.writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }


    companion object {

        /** Self-writing on given [output]. */
        fun writeSelf(self: OrderSearchingMessageEventModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Both elements are always written, in index order, with no default check.
            output.encodeSerializableElement(serialDesc, 0, PhraseResponseModel.serializer(), self.message)
            output.encodeIntElement(serialDesc, 1, self.ttl)
        }
    }
// }
