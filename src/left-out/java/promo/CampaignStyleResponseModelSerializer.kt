// The serializer of CampaignStyleResponseModel as written out by hand (a repeat of what the
// serialization plugin generates; the class is @Serializable): stays out of the build.
@file:OptIn(InternalSerializationApi::class)

package promo

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// class CampaignStyleResponseModel {
    object Serializer : GeneratedSerializer<CampaignStyleResponseModel> {

        /**
         * The descriptor lists the two elements in index order, so index 0 is "background-color"
         * and index 1 is "text-background-color"; the read and write paths both use these indices.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.responsemodel.promo.CampaignStyleResponseModel",this, 2).apply {

                // Passing false marks each element as not optional, so input that lacks either one
                // fails to decode.
                addElement("background-color", false)
                addElement("text-background-color", false)
            }

        /**
         * One String serializer per element, in the same order as the descriptor's elements.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf( String.serializer(),String.serializer(),)

        override fun serialize(encoder: Encoder, value: CampaignStyleResponseModel) = write(encoder, value)

        /**
         * The structure is opened, both elements are written through writeSelf, and only then is
         * it closed; endStructure must come after the last element is written.
         */
        fun write(encoder: Encoder, value: CampaignStyleResponseModel) {
            val output = encoder.beginStructure(descriptor)
            writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): CampaignStyleResponseModel {
            val input = decoder.beginStructure(descriptor)
            var backGroundColor: String? = null
            var textBackGroundColor: String? = null
            // one bit per decoded element index
            var seen = 0
            // When the format reads sequentially, both elements come in index order and none is
            // skipped, so both are read directly and seen is set to 0x3 (bits 0 and 1).
            if (input.decodeSequentially()) {
                backGroundColor = input.decodeStringElement(descriptor, 0)
                textBackGroundColor = input.decodeStringElement(descriptor, 1)
                seen = 0x3
            } else while (true) when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    backGroundColor = input.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    textBackGroundColor = input.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
            input.endStructure(descriptor)
            // both colors are required
            if ((seen and 0x3) != 0x3) throwMissingFieldException(seen, 0x3, descriptor)
            // Both non-null assertions hold because the check above guarantees that both fields
            // were assigned.
            return CampaignStyleResponseModel(backGroundColor!!,textBackGroundColor!!,)
        }
    }

    companion object {
        /**
         * Always returns the same Serializer object.
         */
        fun serializer(): KSerializer<CampaignStyleResponseModel> = Serializer

        @JvmStatic
        fun writeSelf(self: CampaignStyleResponseModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.backGroundColor)
            output.encodeStringElement(serialDesc, 1, self.textBackGroundColor)
        }
    }
// }
