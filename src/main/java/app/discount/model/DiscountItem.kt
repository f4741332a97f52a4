/*
 * Defines the two kinds of discount-list rows, a title row and a campaign row, each written to and
 * rebuilt from an Android Parcel by hand. A Parcel stores values without names, so each subclass's
 * writeToParcel and its CREATOR must handle the same fields in exactly the same order and with the
 * same types. The row kind travels as the enum constant's name.
 */
package app.discount.model

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

sealed class DiscountItem: Parcelable {
    /**
     * Lets code branch on the row kind without type checks; each subclass defaults it to its own
     * constant.
     */
    abstract val itemType: ItemType

    override fun describeContents(): Int {
        return 0
    }

    enum class ItemType {
        TITLE,
        CAMPAIGN;

        companion object {
            /**
             * Looks the kind up by position, so reordering TITLE and CAMPAIGN changes what a
             * stored ordinal means; an ordinal outside 0..1 throws Resources.NotFoundException.
             */
            fun fromOrdinal(ordinal: Int): ItemType
                = entries.firstOrNull { it.ordinal == ordinal }
                ?: throw Resources.NotFoundException("DiscountCampaignModel: Type not found")
        }
    }

    data class CampaignItem(
        val name: String,
        val type: String,
        val backgroundColor: String,
        val textBackgroundColor: String,
        val paymentMethod: Long,
        var compatibleCards: List<String>,
        val imageURL: String? = null,
        val campaignId: Int,
        val descriptionText: String? = null,
        private val activeCardTextsText: String? = null,
        val expirationDate: String? = null,
        override val itemType: ItemType = ItemType.CAMPAIGN
    ): DiscountItem() {
        /**
         * Gives outside code read access to the private activeCardTextsText.
         */
        fun getActiveCardTexts()
            = activeCardTextsText

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CampaignItem> = object : Parcelable.Creator<CampaignItem> {
                // Reads in writeToParcel's order; the !! reads assume the writer stored non-null
                // text for the four leading required fields and for the item type.
                override fun createFromParcel(parcel: Parcel): CampaignItem = CampaignItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.createStringArrayList() as MutableList<String>,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    ItemType.valueOf(parcel.readString()!!),
                )

                override fun newArray(size: Int): Array<CampaignItem?>
                        = arrayOfNulls(size)
            }
        }

        /**
         * The sequence is name, type, backgroundColor, textBackgroundColor, then paymentMethod as
         * a long, so a field inserted here needs the same slot in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(type)
            parcel.writeString(backgroundColor)
            parcel.writeString(textBackgroundColor)
            parcel.writeLong(paymentMethod)
            parcel.writeStringList(compatibleCards)
            parcel.writeString(imageURL)
            parcel.writeInt(campaignId)
            parcel.writeString(descriptionText)
            parcel.writeString(activeCardTextsText)
            parcel.writeString(expirationDate)
            // Stored by name and restored with valueOf, so a name with no matching constant makes
            // valueOf throw.
            parcel.writeString(itemType.name)
        }
    }

    data class TextItem(
        val titleText: String,
        val subTitleText: String? = null,
        override val itemType: ItemType = ItemType.TITLE,
    ): DiscountItem() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextItem> = object  : Parcelable.Creator<TextItem> {
                // Mirrors writeToParcel: the title, the optional subtitle, then the kind's name.
                override fun createFromParcel(parcel: Parcel): TextItem = TextItem(
                    parcel.readString()!!,
                    parcel.readString(),
                    ItemType.valueOf(parcel.readString()!!),
                )

                override fun newArray(size: Int): Array<TextItem?>
                        = arrayOfNulls(size)
            }
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(titleText)
            parcel.writeString(subTitleText)
            parcel.writeString(itemType.name)
        }
    }
}
