/*
 * Defines a request holding one order id as a Long, plus a hand-written KSerializer that writes it
 * as a one-element structure named "orderId" and reads it back. serialize opens a structure,
 * passes it to write and closes it. deserialize reads the element either in fixed order or by
 * element index, marks what it read in a bit mask, and builds the request only when the orderId
 * bit is set. The file-level suppressions and opt-in give access to kotlinx.serialization
 * internals such as GeneratedSerializer and throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.orderhistory.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.orderhistory.AddToBlackListRequestModel")
class AddToBlackListRequest(
    @SerialName("orderId")
    val orderId: Long,
) {
}

object AddToBlackListRequestSerializer : GeneratedSerializer<AddToBlackListRequest> {
    /**
     * Declares one non-optional element at index 0; write and deserialize use the same index, so
     * adding or reordering elements here must be mirrored there.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.requestmodel.orderhistory.AddToBlackListRequestModel", AddToBlackListRequestSerializer, 1).apply {
        addElement("orderId", false)
    }

    @kotlin.jvm.JvmStatic
    fun write(self: AddToBlackListRequest, output: CompositeEncoder, serialDesc: SerialDescriptor) {
        output.encodeLongElement(serialDesc, 0, self.orderId)
    }

    override fun deserialize(decoder: Decoder): AddToBlackListRequest {
        val serialDesc: SerialDescriptor = this.descriptor

        var orderIdDecoded = false
        var orderId: Long = 0L
        // Bit 0 records that orderId was read; for example, a decoder yielding index 0 and then -1
        // leaves the mask at 1.
        var seenMask: Int = 0

        var inputClassDesc = decoder.beginStructure(serialDesc)

        // A decoder that decodes sequentially supplies every element in descriptor order, so the
        // value is read directly without asking for indices.
        if (inputClassDesc.decodeSequentially() ) {
            orderIdDecoded = true
            orderId = inputClassDesc.decodeLongElement(serialDesc, 0)
            seenMask = 1
        } else {
            var stop: Boolean = false
            while (!stop) {
                val index: Int = inputClassDesc.decodeElementIndex(serialDesc)
                when (index) {
                    // no more elements
                    -1 -> {
                        stop = true
                    }
                    0 -> {
                        orderIdDecoded = true
                        orderId = inputClassDesc.decodeLongElement(serialDesc, 0)
                        seenMask = seenMask or 0x00000001
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        inputClassDesc.endStructure(serialDesc)

        var obj: AddToBlackListRequest? = null
        // The request is built only when bit 0 is set; otherwise throwMissingFieldException
        // reports the absent field, so the 0L default is never used.
        if (0x00000001 == (0x00000001 and seenMask)) {
            obj = AddToBlackListRequest(
                orderId = if (orderIdDecoded) orderId else 0L,
            )
        } else {
            throwMissingFieldException(seenMask, 0x00000001, serialDesc)
        }

        // Reached only after obj was assigned, because the other branch throws.
        return obj!!
    }

    override fun serialize(encoder: Encoder, value: AddToBlackListRequest) {
        val serialDesc: SerialDescriptor = descriptor
        val outputClassDesc: CompositeEncoder = encoder.beginStructure(serialDesc)
        write(value, outputClassDesc, serialDesc)

        outputClassDesc.endStructure(serialDesc)
    }

    /**
     * Lists element serializers in descriptor index order, here one Long for orderId.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LongSerializer,
        )
    }
}
