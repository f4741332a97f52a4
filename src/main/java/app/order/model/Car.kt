/*
 * Describes an order's car as a serializable data class that also implements Parcelable by hand.
 * writeToParcel writes the two strings, then each nullable field as an int flag followed by its
 * value. The parcel constructor reads them back in the same sequence, and CREATOR exposes that
 * constructor to Android.
 */
package app.order.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("example.app.main.data.model.responsemodel.order.OrderCarResponseModel")
data class Car(
    @SerialName("number") val number: String? = null,
    @SerialName("color") val color: String? = null,
    @SerialName("nameId") val colorNameId: Int? = null,
    @SerialName("manufacturer") val manufacturer: OrderManufacturerResponseModel? = null,
    @SerialName("colorName") val colorName: PhraseResponseModel? = null
) : Parcelable {
    /**
     * The read order here must match writeToParcel exactly. A flag of 0 means null and no value
     * follows, so any mismatch shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcelableCreator<OrderManufacturerResponseModel>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<PhraseResponseModel>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(number)
        writeString(color)
        // For example, colorNameId = 5 writes 1 then 5, while a null colorNameId writes only 0.
        colorNameId?.run { writeInt(1); writeInt(this); } ?: writeInt(0)
        manufacturer?.run { writeInt(1); writeToParcel(parcel, flags) } ?: writeInt(0)
        colorName?.run { writeInt(1); writeToParcel(parcel, flags) } ?: writeInt(0)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "OrderCarResponseModel(number=$number, color=$color, colorNameId=$colorNameId, manufacturer=$manufacturer, colorName=$colorName)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Car> {
            override fun createFromParcel(parcel: Parcel): Car = Car(parcel)
            override fun newArray(size: Int): Array<Car?> = arrayOfNulls(size)
        }
    }

}
