/*
 * Carries one optional url string and converts it through kotlinx.serialization with the nested
 * serializer, which declares a single optional element named "url". Decoding yields null when the
 * key is missing. Encoding drops a null url unless the format encodes defaults. The class defines
 * no equals, hashCode or toString of its own, so instances compare by identity.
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

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.ShareOrderUrlResponseModel")
class ShareOrderUrlResponseModel(
        @SerialName("url") val url: String? = null
) {

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Serializer(forClass = ShareOrderUrlResponseModel::class)
    object ShareOrderUrlResponseModelSerializer :
            GeneratedSerializer<ShareOrderUrlResponseModel> {
        /**
         * Declares one element at index 0, flagged optional so that input without it is accepted.
         */
        override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.responsemodel.order.ShareOrderUrlResponseModel",
                        ShareOrderUrlResponseModelSerializer,
                        1)
                        .apply {
                            addElement("url", true)
                        }

        /**
         * Returns a single nullable String serializer, matching index 0.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer().nullable)
        }

        override fun deserialize(decoder: Decoder): ShareOrderUrlResponseModel {
            return decoder.decodeStructure(descriptor) {
                var url: String? = null
                // Sequential decoders supply the element directly at index 0.
                if (decodeSequentially()) {
                    url = decodeNullableSerializableElement(descriptor,
                            0,
                            String.serializer(),
                            null)
                } else {
                    // Otherwise the loop runs until DECODE_DONE; a repeated url key is decoded
                    // again with the previous value passed in, and any index other than 0 throws
                    // UnknownFieldException.
                    while (true) {
                        val index = decodeElementIndex(descriptor)
                        when (index) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> url = decodeNullableSerializableElement(descriptor,
                                    0,
                                    String.serializer(),
                                    url)
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // url stays null when the input had no url key.
                ShareOrderUrlResponseModel(url)
            }
        }

        override fun serialize(encoder: Encoder, value: ShareOrderUrlResponseModel) {
            encoder.encodeStructure(descriptor) {
                // A null url is left out of the output unless the format asks to encode defaults;
                // any non-null url is written.
                if (shouldEncodeElementDefault(descriptor, 0) || value.url != null) {
                    encodeNullableSerializableElement(descriptor,
                            0,
                            String.serializer(),
                            value.url)
                }
            }
        }
    }
}
