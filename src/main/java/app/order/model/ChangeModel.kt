/*
 * Carries one optional payment flag, read by kotlinx.serialization under the key "payment" and
 * passed between Android components as a Parcelable; writeToParcel and CREATOR must agree on the
 * same field layout.
 */
package app.order.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderChangeResponseModel")
class ChangeModel(

    @SerialName("payment")
    val payment: Boolean? = null,

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence int goes first so that null survives the trip: null writes 0, true writes 1
        // then 1, and false writes 1 then 0; createFromParcel reads the second int only after a
        // nonzero first one.
        if (payment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (payment) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeModel> = object : Parcelable.Creator<ChangeModel> {
            override fun createFromParcel(parcel: Parcel): ChangeModel {
                return ChangeModel(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ChangeModel?> = arrayOfNulls(size)
        }
    }
}
