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

/**
 * Both parts may be null. The class is also Parcelable, so it can be passed through a Parcel.
 */
@Serializable
class DisplayResponseModel(
    @SerialName("top") val topModel: PromoCodeTopResponseModel?,
    @SerialName("expanded") val expandedModel: Address2?
) : Parcelable {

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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayResponseModel> = object : Parcelable.Creator<DisplayResponseModel> {
            // Reads must mirror writeToParcel: first a 0/1 presence int, then the object body only
            // when it is 1. Kotlin evaluates arguments left to right, so top is read before
            // expanded.
            override fun createFromParcel(parcel: Parcel): DisplayResponseModel {
                return DisplayResponseModel(
                    if (parcel.readInt() == 0) null else PromoCodeTopResponseModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Address2.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DisplayResponseModel?> {
                return arrayOfNulls(size)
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
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayResponseModel) return false

        if (topModel != other.topModel) return false
        if (expandedModel != other.expandedModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = topModel?.hashCode() ?: 0
        result = 31 * result + (expandedModel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DisplayResponseModel(topModel=$topModel, expandedModel=$expandedModel)"
    }

    /**
     * Returning 0 declares that no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written as a presence int (0 for null, 1 otherwise), followed by the object
     * itself. CREATOR must read in the same order. For example, with top null and expanded set,
     * this writes 0, then 1, then the expanded body.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (topModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topModel.writeToParcel(parcel, flags)
        }
        if (expandedModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            expandedModel.writeToParcel(parcel, flags)
        }
    }

}
