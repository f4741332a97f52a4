// The serializer of OrderSearchingEventModel as written out by hand (a repeat of what the
// serialization plugin generates; the class is @Serializable): stays out of the build.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.socketio.eventmodels

import kotlin.Lazy
import kotlin.lazy
import kotlin.LazyThreadSafetyMode
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker

// class OrderSearchingEventModel {
    /** Used by the serializer; both elements are required. */
    constructor(
        seen0: Int,
        orderId: Long,
        messages: List<OrderSearchingMessageEventModel>?,
        serializationConstructorMarker: SerializationConstructorMarker?,
    ) : this(
        orderId.also {
            // Both bits must be set (3 = 0b11). If only "order" was read, seen0 is 1 and a
            // missing-field exception is thrown before messages!! runs.
            if (3 != (seen0 and 3)) {
                throwMissingFieldException(seen0, 3, OrderSearchingEventModelSerializer.descriptor)
            }
        },
        messages!!,
    )

    /**
     * Index 0 is order and index 1 is messages. These indices select both the mask bits and the
     * entries of _childSerializers.
     */
    object OrderSearchingEventModelSerializer : GeneratedSerializer<OrderSearchingEventModel> {
        /** The serial descriptor of the new constructed class. */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("am.quanoza.main.data.socketio.models.eventmodels.OrderSearchingEventModel", this, 2).apply {
                addElement("order", false)
                addElement("messages", false)
            }

        /** Returns an array with children serializers. */
        override fun childSerializers(): Array<KSerializer<*>> {
            // Slot 1 is the only non-null entry of _childSerializers, so the !! holds. Slot 0 uses
            // LongSerializer directly.
            val serializers = _childSerializers
            return arrayOf(
                LongSerializer,
                serializers[1]!!.value,
            )
        }

        /** Assembles new OrderSearchingEventModel using given [decoder]. */
        override fun deserialize(decoder: Decoder): OrderSearchingEventModel {
            val serializers = _childSerializers
            val dec = decoder.beginStructure(descriptor)
            var bitMask0 = 0
            // Starts at 0 because a Long element has no null state. The mask, not this value,
            // shows whether "order" was read.
            var local0 = 0L // Order id
            var local1: List<OrderSearchingMessageEventModel>? = null
            if (dec.decodeSequentially()) {
                // Elements arrive in declaration order, so each one is read once.
                local0 = dec.decodeLongElement(descriptor, 0)
                local1 = dec.decodeSerializableElement(descriptor, 1, serializers[1]!!.value as DeserializationStrategy<List<OrderSearchingMessageEventModel>>, null)
                // Both elements were read, so bits 0 and 1 are set: 3.
                bitMask0 = 3
            } else {
                // Elements may arrive in any order; read until the decoder reports the end.
                loop@ while (true) {
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            local0 = dec.decodeLongElement(descriptor, 0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = dec.decodeSerializableElement(descriptor, 1, serializers[1]!!.value as DeserializationStrategy<List<OrderSearchingMessageEventModel>>, local1)
                            bitMask0 = bitMask0 or 2
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            dec.endStructure(descriptor)
            return OrderSearchingEventModel(bitMask0, local0, local1, null)
        }

        /** Serializes given [value] into given [encoder]. */
        override fun serialize(encoder: Encoder, value: OrderSearchingEventModel) {
            val output = encoder.beginStructure(descriptor)
            OrderSearchingEventModel.writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }


    /**
     * PUBLICATION lets several threads build the list serializer at once, but only one instance is
     * kept, and every caller sees that one.
     */
    companion object {
        /** Lazily created child serializers by element index; only the messages list needs one. */
        private val _childSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(
                null, lazy(LazyThreadSafetyMode.PUBLICATION) { createMessagesSerializer() },
            )

        private fun createMessagesSerializer(): KSerializer<*> {
            // Messages are read and written as a list of OrderSearchingMessageEventModel, keeping
            // their order.
            return ArrayListSerializer(OrderSearchingMessageEventModel.serializer())
        }


        /** Self-writing on given [output]. */
        fun writeSelf(self: OrderSearchingEventModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            val serializers = _childSerializers
            // Both properties are non-null, so both elements are always written regardless of the
            // format's default setting.
            output.encodeLongElement(serialDesc, 0, self.orderId)
            output.encodeSerializableElement(serialDesc, 1, serializers[1]!!.value as SerializationStrategy<List<OrderSearchingMessageEventModel>>, self.messages)
        }
    }
// }
