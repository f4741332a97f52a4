// The serializer of CampaignResponseModel as written out by hand (a repeat of what the
// serialization plugin generates; the class is @Serializable): stays out of the build.
@file:OptIn(InternalSerializationApi::class)

package promo

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// class CampaignResponseModel {
    /**
     * Records which of the eight elements arrived and rejects input that lacks a required one.
     */
    object Serializer : GeneratedSerializer<CampaignResponseModel> {

        /**
         * Indices 0 to 7 here must keep the same order as childSerializers, the decode branches
         * and writeSelf. The true flag marks an element optional.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("am.quanoza.main.data.model.responsemodel.promo.CampaignResponseModel",this, 8).apply {

                addElement("name", false)
                addElement("type", false)
                // The key is "stile" while the property is style. Changing this string changes the
                // key expected in the input.
                addElement("stile", false)
                addElement("details", false)
                addElement("image_url", true)
                addElement("campaign_id", false)
                addElement("description", true)
                addElement("expiration_date", true)
            }

        /**
         * One serializer per index, in descriptor order. Only the three optional elements are
         * nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf( PhraseResponseModel.serializer(),String.serializer(),CampaignStyleResponseModel.serializer(),CampaignDetailsResponseModel.serializer(),String.serializer().nullable,Int.serializer(),CampaignDescriptionResponseModel.serializer().nullable,String.serializer().nullable,)

        override fun serialize(encoder: Encoder, value: CampaignResponseModel) = write(encoder, value)

        fun write(encoder: Encoder, value: CampaignResponseModel) {
            val output = encoder.beginStructure(descriptor)
            writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): CampaignResponseModel {
            val input = decoder.beginStructure(descriptor)
            var name: PhraseResponseModel? = null
            var type: String? = null
            var style: CampaignStyleResponseModel? = null
            var details: CampaignDetailsResponseModel? = null
            var imageURL: String? = null
            // An Int cannot start as null, so 0 is a placeholder. The required-bit check below
            // makes sure campaign_id was really read before this value is used.
            var campaignId: Int = 0
            var description: CampaignDescriptionResponseModel? = null
            var expirationDate: String? = null
            // one bit per decoded element index
            var seen = 0
            // In sequential mode the format supplies every element in index order. All eight are
            // read, so every bit is set.
            if (input.decodeSequentially()) {
                name = input.decodeSerializableElement(descriptor, 0, PhraseResponseModel.serializer())
                type = input.decodeStringElement(descriptor, 1)
                style = input.decodeSerializableElement(
                    descriptor,
                    2,
                    CampaignStyleResponseModel.serializer()
                )
                details = input.decodeSerializableElement(
                    descriptor,
                    3,
                    CampaignDetailsResponseModel.serializer()
                )
                imageURL = input.decodeNullableSerializableElement(descriptor, 4, String.serializer())
                campaignId = input.decodeIntElement(descriptor, 5)
                description = input.decodeNullableSerializableElement(descriptor, 6, CampaignDescriptionResponseModel.serializer())
                expirationDate = input.decodeNullableSerializableElement(descriptor, 7, String.serializer())
                seen = 0xff
            } else while (true) when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // Passing the current value lets a repeated key build on what was decoded
                    // before.
                    name = input.decodeSerializableElement(descriptor, 0, PhraseResponseModel.serializer(), name)
                    seen = seen or 0x1
                }
                1 -> {
                    type = input.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    style = input.decodeSerializableElement(descriptor, 2, CampaignStyleResponseModel.serializer(), style)
                    seen = seen or 0x4
                }
                3 -> {
                    details = input.decodeSerializableElement(descriptor, 3, CampaignDetailsResponseModel.serializer(), details)
                    seen = seen or 0x8
                }
                4 -> {
                    imageURL = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), imageURL)
                    seen = seen or 0x10
                }
                5 -> {
                    campaignId = input.decodeIntElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    description = input.decodeNullableSerializableElement(descriptor, 6, CampaignDescriptionResponseModel.serializer(), description)
                    seen = seen or 0x40
                }
                7 -> {
                    expirationDate = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), expirationDate)
                    seen = seen or 0x80
                }
                else -> throw UnknownFieldException(index)
            }
            input.endStructure(descriptor)
            // name, type, stile, details and campaign_id are required
            if ((seen and 0x2f) != 0x2f) throwMissingFieldException(seen, 0x2f, descriptor)
            // The check above uses mask 0x2f, which is bits 0, 1, 2, 3 and 5 (1+2+4+8+32). For
            // example, input without campaign_id leaves seen at 0x0f, and 0x0f and 0x2f gives
            // 0x0f, so it throws. Once the check passes, the !! casts cannot fail.
            return CampaignResponseModel(name!!,type!!,style!!,details!!,imageURL,campaignId,description,expirationDate,)
        }
    }

    companion object {
        fun serializer(): KSerializer<CampaignResponseModel> = Serializer

        /**
         * Required elements are always written. An optional one is written only when it is
         * non-null or the encoder is set to encode defaults, so by default a null image_url is
         * left out rather than emitted as null.
         */
        @JvmStatic
        fun writeSelf(self: CampaignResponseModel, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeSerializableElement(serialDesc, 0, PhraseResponseModel.serializer(), self.name)
            output.encodeStringElement(serialDesc, 1, self.type)
            output.encodeSerializableElement(serialDesc, 2, CampaignStyleResponseModel.serializer(), self.style)
            output.encodeSerializableElement(serialDesc, 3, CampaignDetailsResponseModel.serializer(), self.details)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.imageURL != null)
                output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), self.imageURL)
            output.encodeIntElement(serialDesc, 5, self.campaignId)
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.description != null)
                output.encodeNullableSerializableElement(serialDesc, 6, CampaignDescriptionResponseModel.serializer(), self.description)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.expirationDate != null)
                output.encodeNullableSerializableElement(serialDesc, 7, String.serializer(), self.expirationDate)
        }
    }

// }
