/*
 * Describes a vehicle type offered for an order, its display name under the JSON key "name" and
 * its tariff id. It is decoded by kotlinx.serialization and carried between Android components as
 * a Parcelable. Value equality and hashing cover all three fields, and writeToParcel and CREATOR
 * must agree on field order.
 */
package app.order.model

import android.os.Parcel
import android.os.Parcelable
import app.model5.CarType
import app.model5.CarTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderCarTypeResponseModel")
class OrderCarTypeResponseModel(

    @SerialName("typeId")
    @Serializable(with = CarTypeSerializer::class)
    val carType: CarType? = null,

    @SerialName("name")
    val description: String? = null,

    @SerialName("tariffId")
    val tariffId: Int? = null,

    ) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderCarTypeResponseModel) return false

        if (carType != other.carType) return false
        if (description != other.description) return false
        if (tariffId != other.tariffId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = carType?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (tariffId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderCarTypeResponseModel(carType=$carType, description=$description, tariffId=$tariffId)"
    }

    /**
     * The layout is a presence int and then the CarType name, the description string with no flag,
     * and then a presence int and the tariff id. For example, carType null, description "A" and
     * tariffId 3 produce 0, "A", 1, 3.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (carType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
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
        val CREATOR: Parcelable.Creator<OrderCarTypeResponseModel> = object : Parcelable.Creator<OrderCarTypeResponseModel> {
            override fun createFromParcel(parcel: Parcel): OrderCarTypeResponseModel {
                // Kotlin evaluates arguments left to right, which keeps these reads in the order
                // writeToParcel wrote them. A nonzero carType flag followed by a null name throws
                // at the !! operator.
                return OrderCarTypeResponseModel(
                    if (parcel.readInt() == 0) null else CarType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<OrderCarTypeResponseModel?> = arrayOfNulls(size)
        }
    }
}
