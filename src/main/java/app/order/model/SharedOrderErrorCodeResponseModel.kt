/*
 * Carries an optional error code of type SharedOrderErrorStatus under the "code" key, converted
 * through SharedOrderErrorStatusSerializer. Both the property annotation and the nested serializer
 * name that serializer. The nested serializer wraps it as nullable, decodes a missing key to null,
 * and omits a null code on output unless defaults are encoded. equals, hashCode and toString
 * depend on errorCode alone.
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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.SharedOrderErrorCodeResponseModel")
class SharedOrderErrorCodeResponseModel(
        @SerialName("code") @Serializable(with = SharedOrderErrorStatusSerializer::class) val errorCode: SharedOrderErrorStatus? = null
) {

    /**
     * Equal exactly when both error codes are equal or both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharedOrderErrorCodeResponseModel) return false

        if (errorCode != other.errorCode) return false

        return true
    }

    /**
     * Uses the code's own hash directly, or 0 for null, so it agrees with equals.
     */
    override fun hashCode(): Int {
        return errorCode?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SharedOrderErrorCodeResponseModel(errorCode=$errorCode)"
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Serializer(forClass = SharedOrderErrorCodeResponseModel::class)
    object SharedOrderErrorCodeResponseModelSerializer :
            GeneratedSerializer<SharedOrderErrorCodeResponseModel> {
        override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.responsemodel.order.SharedOrderErrorCodeResponseModel",
                        SharedOrderErrorCodeResponseModelSerializer,
                        1)
                        .apply {
                            // Declares a single optional element; its name "code" is the key read
                            // from input and written to output.
                            addElement("code", true)
                        }

        /**
         * Wraps the status serializer with nullable so that a null code round-trips; the same
         * serializer object is passed to every decode and encode call below.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(SharedOrderErrorStatusSerializer.nullable)
        }

        override fun deserialize(decoder: Decoder): SharedOrderErrorCodeResponseModel {
            return decoder.decodeStructure(descriptor) {
                var errorCode: SharedOrderErrorStatus? = null
                // Sequential mode decodes index 0 directly, with no earlier value.
                if (decodeSequentially()) {
                    errorCode = decodeNullableSerializableElement(descriptor,
                            0,
                            SharedOrderErrorStatusSerializer,
                            null)
                } else {
                    // In the key-driven loop, index 0 decodes with the earlier value passed as the
                    // old one, DECODE_DONE ends the loop, and any other index throws
                    // UnknownFieldException.
                    while (true) {
                        val index = decodeElementIndex(descriptor)
                        when (index) {
                            CompositeDecoder.DECODE_DONE -> break
                            0 -> errorCode = decodeNullableSerializableElement(descriptor,
                                    0,
                                    SharedOrderErrorStatusSerializer,
                                    errorCode)
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // errorCode is null when no code key appeared in the input.
                SharedOrderErrorCodeResponseModel(errorCode)
            }
        }

        override fun serialize(encoder: Encoder, value: SharedOrderErrorCodeResponseModel) {
            encoder.encodeStructure(descriptor) {
                // Writes the code when it is non-null, or when the format asks for defaults even
                // though the code is null.
                if (shouldEncodeElementDefault(descriptor, 0) || value.errorCode != null) {
                    encodeNullableSerializableElement(descriptor,
                            0,
                            SharedOrderErrorStatusSerializer,
                            value.errorCode)
                }
            }
        }
    }
}
