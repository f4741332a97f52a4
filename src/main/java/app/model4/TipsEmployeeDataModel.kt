/*
 * Moves an employee record, with its partner, between Android components through a Parcel.
 * writeToParcel and CREATOR must handle fields in the same order, since the parcel carries no
 * field names.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class TipsEmployeeDataModel(
    val id: Long?,
    val workingEmail: String?,
    val position: String?,
    val uid: String?,
    val isActive: Boolean?,
    val partner: TipsPartnerDataModel,
    val qrPath: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // Presence flag: 1 then the long, or just 0 for null, so createFromParcel knows whether a long
    // follows.
    if (id != null) {
      writeInt(1)
      writeLong(id)
    } else {
      writeInt(0)
    }
    writeString(workingEmail)
    writeString(position)
    writeString(uid)
    // Null is written as 0, true as 1 then 1, and false as 1 then 0.
    if (isActive == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(if (isActive) 1 else 0)
    }
    // Written inline with no type tag, so the reader calls TipsPartnerDataModel.CREATOR directly
    // at this position.
    partner.writeToParcel(dest, flags)
    writeString(qrPath)
  }

  companion object {
    @JvmField val CREATOR: Creator<TipsEmployeeDataModel> = object : Creator<TipsEmployeeDataModel> {
      override fun createFromParcel(source: Parcel) = TipsEmployeeDataModel(
          if (source.readInt() == 0) null else source.readLong(),
          source.readString(),
          source.readString(),
          source.readString(),
          if (source.readInt() == 0) null else source.readInt() != 0,
          TipsPartnerDataModel.CREATOR.createFromParcel(source),
          source.readString()!!
      )

      override fun newArray(size: Int): Array<TipsEmployeeDataModel?> = arrayOfNulls(size)
    }
  }
}
