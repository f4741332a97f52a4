/*
 * Holds preorder settings as a value that can travel in a Parcel: an enabled flag, a cancel lock
 * interval in minutes and an overage price. writeToParcel and
 * PreorderModelCreator.createFromParcel exchange them as int, int, double, in that order.
 */
package tariff2

import android.os.Parcel
import android.os.Parcelable

class PreorderModel (
  val isEnabled: Boolean,
  val cancelLockIntervalMinutes: Int,
  val overagePrice: Double
) : Parcelable {
  override fun equals(other: Any?) : Boolean {
    if (this === other) return true
    if (other !is PreorderModel) return false

    if (isEnabled != other.isEnabled) return false
    if (cancelLockIntervalMinutes != other.cancelLockIntervalMinutes) return false
    // Double.compareTo instead of == makes NaN equal to NaN and 0.0 unequal to -0.0. This matches
    // Double.hashCode, which is derived from the bits, so equal objects hash alike.
    if (overagePrice.compareTo(other.overagePrice) != 0) return false

    return true
  }

  override fun hashCode() : Int {
    var result = isEnabled.hashCode()
    result = 31 * result + cancelLockIntervalMinutes.hashCode()
    result = 31 * result + overagePrice.hashCode()
    return result
  }

  override fun toString() : String = "PreorderModel(" +
    "isEnabled=$isEnabled, " +
    "cancelLockIntervalMinutes=$cancelLockIntervalMinutes, " +
    "overagePrice=$overagePrice" +
  ")"

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The boolean is written as 1 or 0; reading treats any nonzero int as true.
    dest.writeInt(if (isEnabled) 1 else 0)
    dest.writeInt(cancelLockIntervalMinutes)
    dest.writeDouble(overagePrice)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PreorderModel> = PreorderModelCreator()
  }

  class PreorderModelCreator : Parcelable.Creator<PreorderModel> {
    override fun newArray(size: Int): Array<PreorderModel?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel) = PreorderModel(
      isEnabled = parcel.readInt() != 0,
      cancelLockIntervalMinutes = parcel.readInt(),
      overagePrice = parcel.readDouble()
    )
  }
}
