/*
 * Holds an order's car details and moves them two ways: kotlinx serialization under a fixed serial
 * name, and an Android Parcel laid out by hand. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in one order: number, color, colorNameId, manufacturer, colorName. Each
 * nullable non-string value is preceded by an int flag, 0 for null and 1 for present.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.order.OrderCarModel")
data class OrderCarModel(
        val number: String? = null,
        val color: String? = null,
        val colorNameId: Int? = null,
        val manufacturer: OrderManufacturerModel? = null,
        val colorName: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(color)
        // writeInt has no null form, so this flag tells the reader whether an int follows.
        if (colorNameId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(colorNameId)
        }
        if (manufacturer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written inline with no class name, so the reader calls OrderManufacturerModel.CREATOR directly
            // after the flag.
            manufacturer.writeToParcel(dest, flags)
        }
        dest.writeString(colorName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCarModel> = object : Parcelable.Creator<OrderCarModel> {
            override fun createFromParcel(parcel: Parcel): OrderCarModel {
                // Arguments are read in write order: for a null colorNameId the flag is 0, the
                // second readInt is skipped, and the next int read is the manufacturer flag.
                return OrderCarModel(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else OrderManufacturerModel.CREATOR.createFromParcel(parcel),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<OrderCarModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
