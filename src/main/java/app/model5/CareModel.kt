/*
 * Holds a car id with a care type and its text, and can travel between Android components as
 * Parcelable or as java.io.Serializable. Equality and hashing compare all three fields.
 * writeToParcel and CustomerCareModelCreator must agree on layout: an int presence flag for carId,
 * the long only when present, then the two strings.
 */
package app.model5

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class CareModel(val carId: Long?, val careType: String?, val careTypeText: String?) :
    Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CareModel) return false
        if (carId != other.carId) return false
        if (careType != other.careType) return false
        if (careTypeText != other.careTypeText) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0, so a model with all three fields null hashes to 0.
        var result = carId?.hashCode() ?: 0
        result = 31 * result + (careType?.hashCode() ?: 0)
        result = 31 * result + (careTypeText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CustomerCareModel(carId=$carId, careType=$careType, careTypeText=$careTypeText)"

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            // presence flag for the nullable carId
            if (carId == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeLong(carId)
            }
            it.writeString(careType)
            it.writeString(careTypeText)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CareModel> = CustomerCareModelCreator()
    }
    class CustomerCareModelCreator: Parcelable.Creator<CareModel>{
        override fun createFromParcel(source: Parcel): CareModel {
            // Kotlin evaluates arguments left to right, so the flag, the optional long and the two
            // strings are read in the order they were written.
            return CareModel(if (source.readInt() == 0) null else source.readLong(), source.readString(), source.readString())
        }
        /**
         * Slots start null until the parcel framework fills them.
         */
        override fun newArray(size: Int): Array<CareModel?> {
            return arrayOfNulls(size)
        }

    }
}
