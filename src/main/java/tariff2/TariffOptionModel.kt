/*
 * Models one tariff option that can be passed through a Parcel and that carries mutable selection
 * and availability flags shared with peers in its group. applyGroupSelection and CREATOR.normalize
 * both walk a list of options and change isEnabled only on members whose groupId equals a non-null
 * groupId, so options without a group are never touched. The secondary constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package tariff2

import android.os.Parcel
import android.os.Parcelable

class TariffOptionModel(
    val optionId: Long,
    val name: String,
    var isSelected: Boolean,
    var isEnabled: Boolean,
    var groupId: Long?
) : Parcelable {

    /**
     * Reads in writeToParcel's order: id, name, two ints turned into booleans, then an int marker
     * where 0 means no groupId and any other value is followed by a long.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    /**
     * Когда выбранное значение изменено, изменить доступность всех в группе.
     */
    fun applyGroupSelection(options: List<TariffOptionModel>) {
        // Selecting disables every unselected option in the same non-null group, while selected
        // ones, this option included, keep their isEnabled value; with a null groupId the filter
        // matches nothing and no option changes.
        if (isSelected) {
            options.filter { it.groupId == groupId && groupId != null }.forEach {
                if (it.isSelected)
                    return@forEach

                it.isEnabled = false
            }
        } else {
            // Deselecting re-enables every option whose groupId equals this one's non-null groupId.
            options.filter { it.groupId == groupId && groupId != null }.forEach {
                it.isEnabled = true
            }
        }
    }

    /**
     * Mutable isSelected and isEnabled take part in equality and hashCode, so both results change
     * after applyGroupSelection or normalize flips a flag.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TariffOptionModel) return false

        if (optionId != other.optionId) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false
        if (isEnabled != other.isEnabled) return false
        if (groupId != other.groupId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = optionId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + (groupId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TariffOptionModel(optionId=$optionId, name=$name, isSelected=$isSelected, isEnabled=$isEnabled, groupId=$groupId)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(optionId)
        dest.writeString(name)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isEnabled) 1 else 0)
        if (groupId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(groupId!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<TariffOptionModel> {
        override fun createFromParcel(parcel: Parcel): TariffOptionModel {
            return TariffOptionModel(parcel)
        }

        override fun newArray(size: Int): Array<TariffOptionModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Отключает невыбранные опции в группах, где есть выбранная опция.
         */
        fun normalize(options: List<TariffOptionModel>): List<TariffOptionModel> {
            // Mutates the options in place, never enables any, and returns the same list; e.g.
            // A(group 1, selected), B(group 1), C(no group) leaves B disabled and A and C
            // unchanged.
            options.forEach {
                if (it.isSelected) {
                    options.filter { item -> it.groupId == item.groupId && it.groupId != null }.forEach {
                        if (it.isSelected)
                            return@forEach

                        it.isEnabled = false
                    }
                }
            }

            return options
        }
    }
}
