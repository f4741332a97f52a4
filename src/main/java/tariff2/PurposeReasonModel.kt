/*
 * Describes one selectable reason that can travel in a Parcel: an id, text, an optional purpose
 * type and a selection flag. As a data class it still gets generated copy, componentN and
 * toString. The explicit equals and hashCode replace the generated ones and cover all four fields.
 */
package tariff2

import android.os.Parcel
import android.os.Parcelable

data class PurposeReasonModel (
        val reasonId: Long,
        val text: String,
        var purposeType: String? = null,
        var isSelected: Boolean = false
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PurposeReasonModel

        if (reasonId != other.reasonId) return false
        if (text != other.text) return false
        if (purposeType != other.purposeType) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * purposeType and isSelected are var and feed the hash, so changing them while the object is a
     * HashSet element or HashMap key breaks lookups.
     */
    override fun hashCode(): Int {
        var result = reasonId.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + purposeType.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(reasonId)
            writeString(text)
            // Parcel writeString accepts null and readString returns it as null, so purposeType
            // needs no presence flag.
            writeString(purposeType)
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PurposeReasonModel> = PurposeReasonModelCreator()
    }

    class PurposeReasonModelCreator : Parcelable.Creator<PurposeReasonModel> {
        override fun newArray(size: Int): Array<PurposeReasonModel?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel) = parcel.run {
            PurposeReasonModel(
                reasonId = readLong(),
                text = readString()!!,
                purposeType = readString(),
                isSelected = readInt() != 0
            )
        }
    }
}
