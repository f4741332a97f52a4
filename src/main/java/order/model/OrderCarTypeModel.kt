/*
 * Carries the car type, description and tariff id chosen for an order, serializable with kotlinx
 * and parcelable by hand. The parcel holds a flag plus carType's enum name, then description, then
 * a flag plus tariffId, and createFromParcel reads them back in that order.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable
import app.model5.CarType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.order.OrderCarTypeModel")
data class OrderCarTypeModel(
        val carType: CarType? = null,
        val description: String? = null,
        val tariffId: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (carType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by name, so reading it back needs a CarType constant with exactly
            // this name.
            dest.writeString(carType.name)
        }
        dest.writeString(description)
        if (tariffId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tariffId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCarTypeModel> = object : Parcelable.Creator<OrderCarTypeModel> {
            override fun createFromParcel(parcel: Parcel): OrderCarTypeModel {
                return OrderCarTypeModel(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // The !! only runs after flag 1, when writeToParcel always wrote a
                            // name; valueOf throws for a name that matches no constant.
                            CarType.valueOf(parcel.readString()!!)
                        },
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<OrderCarTypeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
