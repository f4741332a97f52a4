/*
 * Holds the lists of linked users and attached payments, read from the JSON keys "users" and
 * "payments", and makes them Parcelable. writeToParcel and CREATOR must stay in step: each list is
 * written as a presence flag, then its size, then each element, and is read back in that same
 * order.
 */
package am.quanoza.main.app.models.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AttachAccessDataModel(
    @SerialName("users")
    val linkedUsers: List<LinkedUserModel>? = null,
    @SerialName("payments")
    val attachPayments: List<AttachPaymentModel>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag stands for null, so null and empty stay distinct: an empty list writes 1 and
        // then size 0.
        if (linkedUsers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(linkedUsers.size)
            linkedUsers.forEach { model ->
                model.writeToParcel(out, flags)
            }
        }
        if (attachPayments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(attachPayments.size)
            attachPayments.forEach { model ->
                model.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachAccessDataModel> = object : Parcelable.Creator<AttachAccessDataModel> {
            // Reads the users flag, size and items, then the payments flag, size and items, in the
            // order they were written, so changing either side alone breaks the other.
            override fun createFromParcel(parcel: Parcel): AttachAccessDataModel {
                return AttachAccessDataModel(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The size is read before the initializer runs, and then the N elements
                        // are read one after another in index order.
                        MutableList(parcel.readInt()) { LinkedUserModel.CREATOR.createFromParcel(parcel) }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        MutableList(parcel.readInt()) { AttachPaymentModel.CREATOR.createFromParcel(parcel) }
                    },
                )
            }

            override fun newArray(size: Int): Array<AttachAccessDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
