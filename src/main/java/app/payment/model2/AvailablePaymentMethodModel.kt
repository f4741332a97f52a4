/*
 * Carries an optional payment method id and bank name, parcelable for Android and serializable by
 * kotlinx under a fixed serial name. In the parcel, a presence marker comes first, then the id if
 * present, then the bank name.
 */
package app.payment.model2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.payment.AvailablePaymentMethodModel")
class AvailablePaymentMethodModel(
        val id : Long? = null,
        val bankName : String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A 0 marker means a null id; otherwise 1 and the long follow, so id 7 writes 1, 7.
        if (id == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(id)
        }

        parcel.writeString(bankName)

    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailablePaymentMethodModel> = object : Parcelable.Creator<AvailablePaymentMethodModel> {
            override fun createFromParcel(parcel: Parcel): AvailablePaymentMethodModel {
                // Arguments run left to right, so the marker is read before the id and the string
                // last, matching writeToParcel.
                return AvailablePaymentMethodModel(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AvailablePaymentMethodModel?> {
                return arrayOfNulls(size)
            }
        }
    }


}
