/*
 * Models the rows of a tariff list: a title row and a selectable tariff combo row, each tagged
 * with a TariffItemType. TariffCombo answers questions about its conditions (blocking, preorder,
 * address, lowest type), and these decide its colour styles and whether it can be selected. Only
 * TariffCombo is Parcelable. Its secondary constructor reads fields in exactly the order
 * writeToParcel writes them, with an int flag of 1 or 0 before each nullable object. The
 * companion's preselected flag is shared by all combos and is not parcelled.
 */
package tariff2

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import app.resources.ColorRes
import image.model.ImageModel
import kotlinx.parcelize.parcelableCreator
import promo.Promo
import tariff.ConditionRequirement

/**
 * Each subclass sets its type through a default argument, so TITLE or TARIFF_COMBO matches the
 * class unless a caller passes another value.
 */
sealed class TariffItem {

    abstract val type: TariffItemType

    data class TitleItem(
        val title: String,
        override val type: TariffItemType = TariffItemType.TITLE,
    ) : TariffItem()

    data class TariffCombo(
        val groupName: String,
        val tariffId: Long,
        val comboId: Long,
        var isSelected: Boolean,
        val imageModel: ImageModel,
        val name: String,
        val eta: String,
        val duration: String?,
        val price: String,
        val beforeDiscountPrice: String?,
        val isSurge: Boolean,
        val seatsCount: String?,
        val optionalOptions: List<TariffOptionModel>,
        val permanentOptions: List<TariffOptionModel>,
        val minPrice: Int,
        val finalPrice: Int,
        val displayOptions: Boolean,
        val promo: Promo?,
        val canAddAddressDetails: Boolean,
        val conditions: List<ConditionModel>?,
        val isPromoDisabled: Boolean,
        val description: String?,
        val detailsImageModel: ImageModel,
        val preorderModel: PreorderModel?,
        val purposeId: Long?,
        val isPreorderTimeChosen: Boolean,
        override val type: TariffItemType = TariffItemType.TARIFF_COMBO,
    ) : TariffItem(), Parcelable {
        /**
         * True only if conditions is non-null and at least one condition has isBlocking equal to
         * true; a null or empty list gives false.
         */
        fun hasConditionWithFlag(): Boolean {
            return conditions?.any { it.isBlocking == true } == true
        }

        /**
         * Handles null the same way as hasConditionWithFlag, but matches the Preorder requirement
         * instead.
         */
        fun hasPreorderCondition(): Boolean {
            return conditions?.any { it.conditionRequirement == ConditionRequirement.Preorder } == true
        }

        /**
         * True only when a purpose id is set and this combo is selected; for example, purposeId 5
         * with isSelected false gives false.
         */
        fun isPurposeSelected() = purposeId != null && isSelected

        // Condition with the lowest type ordinal; null as soon as a compared condition has no type
        val minCondition: ConditionModel?
            get() {
                // Computed on each read from a copy of the list. Empty or null conditions give
                // null, and a single condition is returned without its type being checked. For two
                // conditions whose types have ordinals 2 and 0, the second is chosen.
                return this.conditions?.toList()?.minByOrNull {
                    it.conditionType?.ordinal ?: return null
                }
            }

        /**
         * Needs an unselected combo whose lowest condition has both an icon and a tint; a null
         * minCondition makes the result false.
         */
        fun canBeSelected(): Boolean {
            return !isSelected &&
                    this.minCondition?.iconRes != null &&
                    this.minCondition?.iconTintRes != null
        }

        fun isPromoApplicable(): Boolean = !isPromoDisabled && promo != null

        fun hasAddressCondition(): Boolean =
            conditions?.any { it.conditionRequirement == ConditionRequirement.Address } == true

        /**
         * The blocked colours apply when any condition is blocking; otherwise the default ones are
         * used.
         */
        fun getDisplayStyle() = if (hasConditionWithFlag()) ColorRes.displayBlocked else ColorRes.displayDefault

        fun getSubtitleStyle() = if (hasConditionWithFlag()) ColorRes.subtitleBlocked else ColorRes.subtitleDefault

        /**
         * Field order here must match writeToParcel exactly, because a field added to one and not
         * the other shifts every later read. Nullable strings need no flag, since readString
         * returns what writeString stored, null included.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
            ImageModel.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            ArrayList<TariffOptionModel>().also {
                // The size comes first, then that many items, read in the order they were written.
                it.addAll(
                    List(parcel.readInt()) {
                        TariffOptionModel.CREATOR.createFromParcel(parcel)
                    }
                )
            },
            ArrayList<TariffOptionModel>().also {
                it.addAll(
                    List(parcel.readInt()) {
                        TariffOptionModel.CREATOR.createFromParcel(parcel)
                    }
                )
            },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcelableCreator<Promo>().createFromParcel(parcel) else null,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) {
                val conditionsList = ArrayList<ConditionModel>()
                val size = parcel.readInt()
                repeat(size) {
                    conditionsList.add(ConditionModel.CREATOR.createFromParcel(parcel))
                }
                conditionsList
            } else
                null,
            parcel.readInt() != 0,
            parcel.readString(),
            ImageModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) PreorderModel.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readInt() != 0,
            TariffItemType.valueOf(parcel.readString()!!)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(groupName)
            parcel.writeLong(tariffId)
            parcel.writeLong(comboId)
            parcel.writeInt(if (isSelected) 1 else 0)
            imageModel.writeToParcel(parcel, flags)
            parcel.writeString(name)
            parcel.writeString(eta)
            parcel.writeString(duration)
            parcel.writeString(price)
            parcel.writeString(beforeDiscountPrice)
            parcel.writeInt(if (isSurge) 1 else 0)
            parcel.writeString(seatsCount)

            parcel.writeInt(optionalOptions.size)
            optionalOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(permanentOptions.size)
            permanentOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeInt(minPrice)
            parcel.writeInt(finalPrice)
            parcel.writeInt(if (displayOptions) 1 else 0)

            if (promo != null) {
                parcel.writeInt(1)
                promo.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(if (canAddAddressDetails) 1 else 0)
            if (conditions != null) {
                parcel.writeInt(1)
                parcel.writeInt(conditions.size)
                conditions.forEach {
                    it.writeToParcel(parcel, flags)
                }
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(if (isPromoDisabled) 1 else 0)
            parcel.writeString(description)
            detailsImageModel.writeToParcel(parcel, flags)
            if (preorderModel != null) {
                parcel.writeInt(1)
                preorderModel.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
            // purposeId is written as flag 1 followed by the long, or as flag 0 alone.
            purposeId?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run { parcel.writeInt(0) }
            parcel.writeInt(if (isPreorderTimeChosen) 1 else 0)
            // Stored by name rather than ordinal, and read back with valueOf.
            parcel.writeString(type.name)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TariffCombo> {
            override fun createFromParcel(parcel: Parcel): TariffCombo {
                return TariffCombo(parcel)
            }

            override fun newArray(size: Int): Array<TariffCombo?> {
                return arrayOfNulls(size)
            }

            /**
             * Lives on the companion, so one value is shared by every TariffCombo and is not
             * written to any parcel.
             */
            var preselected = false
        }
    }

    enum class TariffItemType {
        TITLE,
        TARIFF_COMBO;

        companion object {
            /**
             * Linear search over entries: 0 gives TITLE, 1 gives TARIFF_COMBO, and any other
             * value, such as 2 or -1, throws Resources.NotFoundException.
             */
            fun fromOrdinal(ordinal: Int): TariffItemType {
                return TariffItemType.entries.firstOrNull { it.ordinal == ordinal }
                    ?: throw Resources.NotFoundException("TariffAdapterModel: Type not found")
            }
        }
    }
}
