/*
 * Carries one tariff condition as an immutable value that can travel in a Parcel: a message, an
 * optional type and requirement, a blocking flag, optional icon and tint resources, and an
 * optional list of restriction ids. equals, hashCode and toString cover all seven fields.
 * writeToParcel and ConditionModelCreator.createFromParcel must handle the same fields in the same
 * order, because a Parcel carries no field names.
 */
package tariff2

import android.os.Parcel
import android.os.Parcelable
import tariff.ConditionRequirement
import tariff.ConditionType

class ConditionModel (
        val message: String,
        val conditionType: ConditionType?,
        val conditionRequirement: ConditionRequirement?,
        val isBlocking: Boolean,
        val iconRes: Int?,
        val iconTintRes: Int?,
        val restrictionId: List<Long>?
) : Parcelable {
  override fun equals(other: Any?) : Boolean {
    if (this === other) return true
    if (other !is ConditionModel) return false

    if (message != other.message) return false
    if (conditionType != other.conditionType) return false
    if (conditionRequirement != other.conditionRequirement) return false
    if (isBlocking != other.isBlocking) return false
    if (iconRes != other.iconRes) return false
    if (iconTintRes != other.iconTintRes) return false
    if (restrictionId != other.restrictionId) return false

    return true
  }

  /**
   * Nullable fields go through Kotlin's Any?.hashCode(), which returns 0 for null, so null fields
   * still fold into the 31-based hash in step with equals.
   */
  override fun hashCode() : Int {
    var result = message.hashCode()
    result = 31 * result + conditionType.hashCode()
    result = 31 * result + conditionRequirement.hashCode()
    result = 31 * result + isBlocking.hashCode()
    result = 31 * result + iconRes.hashCode()
    result = 31 * result + iconTintRes.hashCode()
    result = 31 * result + restrictionId.hashCode()
    return result
  }

  override fun toString() : String {
    return "ConditionModel(" +
      "message=$message, " +
      "conditionType=$conditionType, " +
      "conditionRequirement=$conditionRequirement, " +
      "isBlocking=$isBlocking, " +
      "iconRes=$iconRes, " +
      "iconTintRes=$iconTintRes, " +
      "restrictionId=$restrictionId" +
    ")"
  }

  override fun describeContents() = 0

  /**
   * Write order is message, then the type flag and name, the requirement flag and name, blocking
   * as 1 or 0, the icon flag and int, the tint flag and int, and finally the list flag, size and
   * longs.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Nullable values are preceded by a presence flag: 0 = null, 1 = value follows
    dest.writeString(message)
    if (conditionType == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(conditionType.name)
    }
    if (conditionRequirement == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(conditionRequirement.name)
    }
    dest.writeInt(if (isBlocking) 1 else 0)
    if (iconRes == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(iconRes)
    }
    if (iconTintRes == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(iconTintRes)
    }
    if (restrictionId == null) {
      dest.writeInt(0)
    } else {
      // Example: restrictionId = [5, 7] writes 1, 2, 5, 7. An empty list writes 1, 0 and reads
      // back as an empty list, while null writes only 0.
      dest.writeInt(1)
      dest.writeInt(restrictionId.size)
      for (number in restrictionId) {
        dest.writeLong(number)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ConditionModel> = ConditionModelCreator()
  }

  class ConditionModelCreator : Parcelable.Creator<ConditionModel> {
    override fun newArray(size: Int): Array<ConditionModel?> = arrayOfNulls(size)

    /**
     * Reads in exactly the order writeToParcel wrote. A presence flag of 0 yields null and skips
     * the value; any other flag reads the value that follows.
     */
    override fun createFromParcel(parcel: Parcel): ConditionModel {
      val message = parcel.readString()!!
      // valueOf restores the enum by constant name and throws IllegalArgumentException if the name
      // is not declared in the enum.
      val conditionType = if (parcel.readInt() == 0) null else ConditionType.valueOf(parcel.readString()!!)
      val conditionRequirement = if (parcel.readInt() == 0) null else ConditionRequirement.valueOf(parcel.readString()!!)
      val isBlocking = parcel.readInt() != 0
      val iconRes = if (parcel.readInt() == 0) null else parcel.readInt()
      val iconTintRes = if (parcel.readInt() == 0) null else parcel.readInt()
      val restrictionId = if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        // The list comes back as an ArrayList pre-sized to the written count.
        ArrayList<Long>(size).apply {
          repeat(size) { add(parcel.readLong()) }
        }
      }

      return ConditionModel(message, conditionType, conditionRequirement, isBlocking, iconRes, iconTintRes, restrictionId)
    }
  }
}
