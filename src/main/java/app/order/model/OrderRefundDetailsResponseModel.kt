/*
 * Carries a refund's optional amount text and a required content string, decoded and encoded by
 * the nested serializer under the keys "amount" and "content". Deserialization records which
 * elements appeared in a bit mask and fails when content is absent, while a missing amount becomes
 * null. Serialization always writes content. It writes amount when amount is non-null or when
 * defaults are requested. equals, hashCode and toString use both properties.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.order.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderRefundDetailsResponseModel")
class OrderRefundDetailsResponseModel(
        @SerialName("amount") val refundAmount: String? = null,
        @SerialName("content") val contentHtml: String
) {

    /**
     * Equal when both the nullable amount and the content string match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderRefundDetailsResponseModel) return false

        if (refundAmount != other.refundAmount) return false
        if (contentHtml != other.contentHtml) return false

        return true
    }

    /**
     * Starts from 0 for a null amount, then adds content's hash; e.g. a null amount and a content
     * hash of 7 give 31*0+7 = 7.
     */
    override fun hashCode(): Int {
        var result = refundAmount?.hashCode() ?: 0
        result = 31 * result + contentHtml.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderRefundDetailsResponseModel(refundAmount=$refundAmount, contentHtml=$contentHtml)"
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Serializer(forClass = OrderRefundDetailsResponseModel::class)
    object OrderRefundDetailsResponseModelSerializer :
            GeneratedSerializer<OrderRefundDetailsResponseModel> {
        override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.responsemodel.order.OrderRefundDetailsResponseModel",
                        OrderRefundDetailsResponseModelSerializer,
                        2)
                        .apply {
                            // Index 0 is optional and index 1 is required, matching the mask 2
                            // tested after decoding; this order fixes which bit each element sets.
                            addElement("amount", true)
                            addElement("content", false)
                        }

        /**
         * Returns a nullable String serializer for amount and a plain String serializer for
         * content, in descriptor index order.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer().nullable, String.serializer())
        }

        override fun deserialize(decoder: Decoder): OrderRefundDetailsResponseModel {
            return decoder.decodeStructure(descriptor) {
                // Bit mask of the elements that were present in the input
                var seen = 0
                var refundAmount: String? = null
                var contentHtml: String? = null
                // In sequential mode both elements are read in order, so seen is set to 3 (bits 1
                // and 2) without tracking each element.
                if (decodeSequentially()) {
                    refundAmount = decodeNullableSerializableElement(descriptor,
                            0,
                            String.serializer(),
                            null)
                    contentHtml = decodeStringElement(descriptor, 1)
                    seen = 3
                } else {
                    // In the key-driven loop, index 0 sets bit 1 and index 1 sets bit 2; e.g.
                    // input with only content ends with seen = 2, and input with only amount ends
                    // with seen = 1.
                    while (true) {
                        val index = decodeElementIndex(descriptor)
                        when (index) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> {
                                refundAmount = decodeNullableSerializableElement(descriptor,
                                        0,
                                        String.serializer(),
                                        refundAmount)
                                seen = seen or 1
                            }
                            1 -> {
                                contentHtml = decodeStringElement(descriptor, 1)
                                seen = seen or 2
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // "content" is required
                if (seen and 2 != 2) {
                    // With seen = 1, the test 1 and 2 gives 0, so this throws and reports the
                    // required bits of 2 that are absent from seen.
                    throwMissingFieldException(seen, 2, descriptor)
                }
                // contentHtml cannot be null here: bit 2 is set only when content was decoded, and
                // otherwise the check above has already thrown.
                OrderRefundDetailsResponseModel(refundAmount, contentHtml!!)
            }
        }

        override fun serialize(encoder: Encoder, value: OrderRefundDetailsResponseModel) {
            encoder.encodeStructure(descriptor) {
                // amount is skipped when it is null, unless the format encodes defaults.
                if (shouldEncodeElementDefault(descriptor, 0) || value.refundAmount != null) {
                    encodeNullableSerializableElement(descriptor,
                            0,
                            String.serializer(),
                            value.refundAmount)
                }
                // content has no default, so it is written unconditionally.
                encodeStringElement(descriptor, 1, value.contentHtml)
            }
        }
    }
}
