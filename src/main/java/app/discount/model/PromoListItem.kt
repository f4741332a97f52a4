/*
 * Models the two kinds of promo-list rows, a title row and a promo row, as a sealed hierarchy that
 * can be passed through an Android Parcel. Each subclass writes its fields in a fixed order, and
 * its CREATOR reads them back in that same order, so the two must always change together. Promo
 * rows embed tariff groups by calling the group's own writer and creator inline. The row kind is
 * stored by enum name.
 */
package app.discount.model

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

sealed class PromoListItem : Parcelable {
    abstract val itemType: ItemType

    enum  class ItemType {
        TITLE,
        PROMO;

        companion object {
            /**
             * Searches entries by position, so 0 gives TITLE and 1 gives PROMO. Any other value,
             * such as 2 or -1, throws Resources.NotFoundException instead of returning null.
             */
            fun fromOrdinal(type: Int): ItemType = entries.firstOrNull { it.ordinal == type }
                ?: throw Resources.NotFoundException("PromoCodeModel: Type not found")
        }
    }

    /**
     * The constructor is internal, and the annotation gives the generated copy the same internal
     * visibility.
     */
    @ConsistentCopyVisibility
    data class TextItem internal constructor(
        val titleText: String,
        override val itemType: ItemType = ItemType.TITLE
    ) : Parcelable, PromoListItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(titleText)
            // The kind is stored by name, so reading it back uses valueOf, which throws on a name
            // that matches no entry.
            dest.writeString(itemType.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TextItem> {
            override fun createFromParcel(parcel: Parcel): TextItem {
                return TextItem(
                    titleText = parcel.readString()!!,
                    itemType = ItemType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<TextItem?> {
                return arrayOfNulls(size)
            }
        }

    }

    @ConsistentCopyVisibility
    data class PromoItem internal constructor(
        val amount: String,
        val amountType: AmountType,
        val useCount: Int,
        val orderTypes: List<PromoTariffGroupModel>,
        val expiresDate: String,
        val textColor: Int? = null,
        val bgColor: Int? = null,
        val allPromoTariffs: List<String>,
        override val itemType: ItemType = ItemType.PROMO
    ) : Parcelable, PromoListItem() {
        enum class AmountType { Percentage, Fixed }


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(amount)
            dest.writeString(amountType.name)
            dest.writeInt(useCount)

            // The count comes first so the reader knows how many groups follow. Each group is
            // written inline without a class marker, so it must be read back through
            // PromoTariffGroupModel.CREATOR.
            dest.writeInt(orderTypes.size)
            orderTypes.forEach{ orderType ->
                orderType.writeToParcel(dest, flags)
            }

            dest.writeString(expiresDate)

            // nullable ints are written as a presence flag followed by the value
            if (textColor == null) {
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(textColor)
            }
            // For example, a null textColor and a bgColor of 5 leave the ints 0, 1, 5 in the
            // parcel.
            if (bgColor == null) {
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                dest.writeInt(bgColor)
            }

            dest.writeStringList(allPromoTariffs)
            dest.writeString(itemType.name)
        }


        companion object CREATOR : Parcelable.Creator<PromoItem> {
            override fun createFromParcel(parcel: Parcel): PromoItem {
                // Reads fields in exactly the order writeToParcel wrote them. The non-null
                // assertions throw if a string slot held null.
                val amount = parcel.readString()!!
                val amountType = AmountType.valueOf(parcel.readString()!!)
                val useCount = parcel.readInt()
                val orderTypesSize = parcel.readInt()
                val orderTypes = arrayListOf<PromoTariffGroupModel>()
                for (i in 0 until orderTypesSize){
                    val model = (PromoTariffGroupModel.CREATOR.createFromParcel(parcel))
                    orderTypes.add(model)
                }
                val expiresDate = parcel.readString()!!

                // Reads the presence flag first, and reads a second int only when the flag is
                // non-zero.
                val textColor = if (parcel.readInt() == 0)
                    null
                else parcel.readInt()
                val bgColor = if (parcel.readInt() == 0)
                    null
                else   parcel.readInt()
                val allPromoTariffs = parcel.createStringArrayList()!!
                val itemType = ItemType.valueOf(parcel.readString()!!)
                return PromoItem(
                    amount, amountType, useCount,
                    orderTypes, expiresDate,textColor, bgColor, allPromoTariffs, itemType)
            }

            override fun newArray(size: Int): Array<PromoItem?> {
                return arrayOfNulls(size)
            }
        }

    }

}
