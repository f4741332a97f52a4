/*
 * Defines a request carrying two Long ids, plus a KSerializer that writes them as structure
 * elements 0 and 1 and reads them back. The carId property travels under the serial name "careId".
 * serialize wraps write in beginStructure and endStructure. deserialize collects values into
 * nullable locals, ORs one bit per element into a mask, and throws a missing-field error unless
 * both bits are set. The descriptor's element order fixes the indices that write, deserialize and
 * childSerializers all depend on.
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
@SerialName("am.quanoza.main.data.model.requestmodel.orderhistory.CustomerCareSubmitRequestModel")
class CustomerCareSubmitRequest(
    @SerialName("careId")
    val carId: Long,
    @SerialName("orderId")
    val orderId: Long,
) {
}

object CustomerCareSubmitRequestSerializer : GeneratedSerializer<CustomerCareSubmitRequest> {
    /**
     * careId is index 0 and orderId is index 1, and both are required; changing this order changes
     * the meaning of every index below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.requestmodel.orderhistory.CustomerCareSubmitRequestModel", CustomerCareSubmitRequestSerializer, 2).apply {
        addElement("careId", false)
        addElement("orderId", false)
    }

    @kotlin.jvm.JvmStatic
    fun write(self: CustomerCareSubmitRequest, output: CompositeEncoder, serialDesc: SerialDescriptor) {
        output.encodeLongElement(serialDesc, 0, self.carId)
        output.encodeLongElement(serialDesc, 1, self.orderId)
    }

    override fun deserialize(decoder: Decoder): CustomerCareSubmitRequest {
        val serialDesc: SerialDescriptor = this.descriptor

        // Both values start as null, and seenMask uses bit 0x1 for careId and 0x2 for orderId, so
        // the check after decoding can tell which elements never arrived.
        var carId: Long? = null
        var orderId: Long? = null
        var seenMask: Int = 0

        var inputClassDesc = decoder.beginStructure(serialDesc)

        if (inputClassDesc.decodeSequentially() ) {
            carId = inputClassDesc.decodeLongElement(serialDesc, 0)
            orderId = inputClassDesc.decodeLongElement(serialDesc, 1)
            // Both elements were read in order, so both bits are set at once (1 or 2 gives 3).
            seenMask = 3
        } else {
            carId = null
            var decodedOrderId: Long?
            var stop: Boolean = false
            // Elements may arrive in any order. A repeated index overwrites the earlier value and
            // sets the same bit again. Any index other than 0, 1 or -1 throws
            // UnknownFieldException.
            while (!stop) {
                val index: Int = inputClassDesc.decodeElementIndex(serialDesc)
                when (index) {
                    // no more elements
                    -1 -> {
                        stop = true
                    }
                    0 -> {
                        carId = inputClassDesc.decodeLongElement(serialDesc, 0)
                        seenMask = seenMask or 0x00000001
                    }
                    1 -> {
                        decodedOrderId = inputClassDesc.decodeLongElement(serialDesc, 1)
                        seenMask = seenMask or 0x00000002
                        orderId = decodedOrderId
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        inputClassDesc.endStructure(serialDesc)

        var obj: CustomerCareSubmitRequest? = null
        // Both bits must be set. For example, input containing only orderId leaves the mask at 2,
        // fails this test and reaches throwMissingFieldException with required mask 3. The !!
        // calls therefore only run on values that were actually read.
        if ((0x00000001 == (0x00000001 and seenMask)) and (0x00000002 == (0x00000002 and seenMask))) {
            obj = CustomerCareSubmitRequest(
                carId = carId!!,
                orderId = orderId!!,
            )
        } else {
            throwMissingFieldException(seenMask, 0x00000003, serialDesc)
        }

        // Non-null here, since the missing-field branch throws instead of returning.
        return obj!!
    }

    override fun serialize(encoder: Encoder, value: CustomerCareSubmitRequest) {
        val serialDesc: SerialDescriptor = descriptor
        val outputClassDesc: CompositeEncoder = encoder.beginStructure(serialDesc)
        write(value, outputClassDesc, serialDesc)

        outputClassDesc.endStructure(serialDesc)
    }

    /**
     * The two Long serializers follow descriptor index order: careId, then orderId.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LongSerializer,
            LongSerializer,
        )
    }
}
