// The serializer of DisplayResponseModel as written out by hand (a repeat of what the
// serialization plugin generates; the class is @Serializable): stays out of the build.
@file:OptIn(InternalSerializationApi::class)

package promo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// class DisplayResponseModel {
    object Serializer : GeneratedSerializer<DisplayResponseModel> {

        /**
         * Both elements are optional. A missing key simply leaves the property null, so no
         * presence bits or missing-field check are needed.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.responsemodel.promo.DisplayResponseModel",this, 2).apply {

                addElement("top", true)
                addElement("expanded", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            PromoCodeTopResponseModel.serializer().nullable,
            Address2.serializer().nullable,
        )

        override fun serialize(encoder: Encoder, value: DisplayResponseModel) = write(encoder, value)

        fun write(encoder: Encoder, value: DisplayResponseModel) {
            val output = encoder.beginStructure(descriptor)
            writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): DisplayResponseModel {
            val input = decoder.beginStructure(descriptor)
            var topModel: PromoCodeTopResponseModel? = null
            var expandedModel: Address2? = null
            if (input.decodeSequentially()) {
                topModel = input.decodeNullableSerializableElement(descriptor, 0, PromoCodeTopResponseModel.serializer())
                expandedModel = input.decodeNullableSerializableElement(descriptor, 1, Address2.serializer())
            } else while (true) when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // A repeated key passes the value decoded so far back to the element serializer.
                0 -> topModel = input.decodeNullableSerializableElement(descriptor, 0, PromoCodeTopResponseModel.serializer(), topModel)
                1 -> expandedModel = input.decodeNullableSerializableElement(descriptor, 1, Address2.serializer(), expandedModel)
                else -> throw UnknownFieldException(index)
            }
            input.endStructure(descriptor)
            return DisplayResponseModel(topModel,expandedModel,)
        }
    }


        fun serializer(): KSerializer<DisplayResponseModel> = Serializer

        @JvmStatic
        fun writeSelf(self: DisplayResponseModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // A null element is skipped unless the encoder is set to encode defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.topModel != null)
                output.encodeNullableSerializableElement(serialDesc, 0, PromoCodeTopResponseModel.serializer(), self.topModel)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.expandedModel != null)
                output.encodeNullableSerializableElement(serialDesc, 1, Address2.serializer(), self.expandedModel)
        }
// }
