/*
 * Carries one nullable manufacturer value and supports both Android parcelling and a hand-written
 * kotlinx.serialization serializer. Parcelling writes a presence flag and then the value's own
 * fields, and CREATOR reads them back in the same order. GeneratedSerializer opens a structure and
 * calls writeSelf to emit element 0, then closes the structure. It decodes either sequentially or
 * by element index. The file-level annotations opt into the internal serialization APIs that this
 * serializer references.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.orderhistory.details

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.details.OrderDetailsCarResponseModel")
data class WrapperData(
    @SerialName("manufacturer") val manufacturer: TextData? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 for a null manufacturer, or 1 followed by its fields. CREATOR checks this flag
        // before it reads anything further.
        if (manufacturer == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            manufacturer.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperData> = object : Parcelable.Creator<WrapperData> {
            override fun createFromParcel(parcel: Parcel): WrapperData {
                return WrapperData(
                    if (parcel.readInt() == 0) null
                    else parcelableCreator<TextData>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<WrapperData?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun WrapperData.writeSelf(output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // A null manufacturer equals the default, so it is skipped unless the encoder asks for
            // defaults to be encoded. A non-null value is always written as element 0.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || manufacturer != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, TextData.serializer(),
                    manufacturer
                )
            }
        }


        object GeneratedSerializer : kotlinx.serialization.internal.GeneratedSerializer<WrapperData> {
            override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor(
                    "am.quanoza.main.data.model.responsemodel.orderhistory.details.OrderDetailsCarResponseModel",
                    this,
                    1
                ).apply {
                    // Passing true marks the element as optional, so input without this key
                    // decodes with manufacturer left null.
                    addElement("manufacturer", true)
                }

            /**
             * Lists the nullable element serializer in the same index order as the descriptor,
             * with element 0 as manufacturer.
             */
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                TextData.serializer().nullable
            )

            override fun deserialize(input: Decoder): WrapperData {
                val inputStream = input.beginStructure(descriptor)
                var manufacturer: TextData? = null
                // In sequential mode the format hands elements over in declaration order without
                // indexes, so element 0 is read directly.
                if (inputStream.decodeSequentially()) {
                    manufacturer =
                        inputStream.decodeNullableSerializableElement(descriptor, 0, TextData.serializer())
                } else {
                    // Otherwise the decoder reports which element comes next until it returns
                    // DECODE_DONE. Index 0 is the only valid element, and any other index throws
                    // UnknownFieldException.
                    loop@ while (true) {
                        val index = inputStream.decodeElementIndex(descriptor)
                        when (index) {
                            CompositeDecoder.DECODE_DONE -> break@loop
                            0 -> {
                                // The value already read is passed back in, so the decoder can use
                                // it if the same key shows up more than once.
                                manufacturer =
                                    inputStream.decodeNullableSerializableElement(descriptor, 0, TextData.serializer(), manufacturer)
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // Closes the structure that beginStructure opened, which lets the decoder finish
                // reading it before the object is built.
                inputStream.endStructure(descriptor)
                return WrapperData(manufacturer)
            }

            override fun serialize(output: Encoder, obj: WrapperData) {
                val compositeOutput = output.beginStructure(descriptor)
                // Must be called between beginStructure and endStructure on the same descriptor,
                // or the encoder's structure would be left unbalanced.
                obj.writeSelf(compositeOutput, descriptor)
                compositeOutput.endStructure(descriptor)
            }
        }
    }
}
