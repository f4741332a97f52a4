/*
 * Parcels full company details: id, name, phone, an AddressDataModel, description, a
 * TipsCompanyDataModel and a list of TipsEmployeeDataModel. Nested models write themselves into
 * the same Parcel, so the reader must call their creators at matching positions.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

data class TipsCompanyDetailsModel(
    val id: Long,
    val name: String,
    val phoneNumber: String?,
    val address: AddressDataModel,
    val description: String?,
    val company: TipsCompanyDataModel,
    val employees: List<TipsEmployeeDataModel>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TipsCompanyDetailsModel> = object : Parcelable.Creator<TipsCompanyDetailsModel> {
            override fun createFromParcel(parcel: Parcel): TipsCompanyDetailsModel {
                return TipsCompanyDetailsModel(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString(),
                    AddressDataModel.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    TipsCompanyDataModel.CREATOR.createFromParcel(parcel),
                    mutableListOf<TipsEmployeeDataModel>().apply {
                        // The employee count comes before the employees, each read by
                        // TipsEmployeeDataModel's own creator, and they are the last items in the
                        // parcel.
                        val count = parcel.readInt()
                        repeat(count) {
                            add(TipsEmployeeDataModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<TipsCompanyDetailsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(phoneNumber)
        address.writeToParcel(dest, flags)
        dest.writeString(description)
        company.writeToParcel(dest, flags)
        dest.writeInt(employees.size)
        employees.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
