/*
 * Defines two kinds of shuttle card, a standard card and an event card, which share an id, a list
 * of route groups and optional group names. Each kind flattens itself into a Parcel field by
 * field, and each route group writes itself through its own writeToParcel. The matching creator
 * reads the same fields back in the same order, so any added, removed or reordered field must
 * change the writer and the reader together.
 */
package app.shuttle.model

import android.os.Parcel
import android.os.Parcelable

sealed class ShuttleCardModel : Parcelable {

    abstract val cardId: Long
    abstract val lineList: List<ShuttleRoutGroupDetailsModel>
    abstract val groupNames: String?

    data class StandardShuttleUiModel(
        override val cardId: Long,
        override val lineList: List<ShuttleRoutGroupDetailsModel>,
        override val groupNames: String?,
        val destinationName: String,
        val fare: String,
        val distanceMeters: Int,
        val eta: Int,
        val cover: String?,
        val discountedPrice: String? = null,
        val description: String? = null,
        val summary: String? = null,
        val badgeList: List<ShuttleBadgeModel>? = null
    ) : ShuttleCardModel() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(cardId)
            // The count goes first so the creator knows how many route groups to read; lineList is
            // non-null, so no presence flag is needed.
            dest.writeInt(lineList.size)
            lineList.forEach {
                it.writeToParcel(dest, flags)
            }
            // writeString accepts null, so nullable strings need no flag, and readString returns
            // the null back.
            dest.writeString(groupNames)
            dest.writeString(destinationName)
            dest.writeString(fare)
            dest.writeInt(distanceMeters)
            dest.writeInt(eta)
            dest.writeString(cover)
            dest.writeString(discountedPrice)
            dest.writeString(description)
            dest.writeString(summary)
            // Flag 0 marks a null list, while flag 1 is followed by the size and each badge, so an
            // empty list (1, 0) stays distinct from null.
            if (badgeList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(badgeList.size)
                badgeList.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StandardShuttleUiModel> = StandardShuttleUiModelCreator()
        }

        class StandardShuttleUiModelCreator : Parcelable.Creator<StandardShuttleUiModel> {
            override fun createFromParcel(parcel: Parcel): StandardShuttleUiModel {
                val cardId = parcel.readLong()
                val lineList = ArrayList<ShuttleRoutGroupDetailsModel>()
                // readInt runs once, when the range is built, so it reads the count written before
                // the groups; a count of 2 reads the next two group records.
                for (i in 0 until parcel.readInt()) {
                    lineList.add(ShuttleRoutGroupDetailsModel.CREATOR.createFromParcel(parcel))
                }
                val groupNames = parcel.readString()
                // !! throws if the parcel holds null here, which writeToParcel never writes for
                // these non-null fields.
                val destinationName = parcel.readString()!!
                val fare = parcel.readString()!!
                val distanceMeters = parcel.readInt()
                val eta = parcel.readInt()
                val cover = parcel.readString()
                val discountedPrice = parcel.readString()
                val description = parcel.readString()
                val summary = parcel.readString()
                val badgeList: ArrayList<ShuttleBadgeModel>?
                if (parcel.readInt() == 0) {
                    badgeList = null
                } else {
                    badgeList = ArrayList()
                    for (i in 0 until parcel.readInt()) {
                        badgeList.add(ShuttleBadgeModel.CREATOR.createFromParcel(parcel))
                    }
                }
                return StandardShuttleUiModel(
                    cardId, lineList, groupNames, destinationName, fare, distanceMeters, eta, cover,
                    discountedPrice, description, summary, badgeList
                )
            }

            override fun newArray(size: Int): Array<StandardShuttleUiModel?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Event card with a title and image URL; unlike the standard card, its badgeList has no
     * default, so callers must pass it, even if null.
     */
    data class EventCardUiModel(
        override val cardId: Long,
        override val lineList: List<ShuttleRoutGroupDetailsModel>,
        override val groupNames: String?,
        val title: String,
        val imageUrl: String,
        val badgeList: List<ShuttleBadgeModel>?
    ) : ShuttleCardModel() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Starts with the same layout as the standard card (id, group count and groups, group
         * names), then writes the title, the image URL and the flagged badge list.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(cardId)
            parcel.writeInt(lineList.size)
            lineList.forEach {
                it.writeToParcel(parcel, flags)
            }
            parcel.writeString(groupNames)
            parcel.writeString(title)
            parcel.writeString(imageUrl)
            if (badgeList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(badgeList.size)
                badgeList.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EventCardUiModel> = EventCardUiModelCreator()
        }

        class EventCardUiModelCreator : Parcelable.Creator<EventCardUiModel> {
            override fun createFromParcel(parcel: Parcel): EventCardUiModel {
                val cardId = parcel.readLong()
                val lineList = ArrayList<ShuttleRoutGroupDetailsModel>()
                // The count is read once before the loop, and each group is read with its own
                // creator, so this position must match where writeToParcel put them.
                for (i in 0 until parcel.readInt()) {
                    lineList.add(ShuttleRoutGroupDetailsModel.CREATOR.createFromParcel(parcel))
                }
                val groupNames = parcel.readString()
                val title = parcel.readString()!!
                val imageUrl = parcel.readString()!!
                val badgeList: ArrayList<ShuttleBadgeModel>?
                if (parcel.readInt() == 0) {
                    badgeList = null
                } else {
                    badgeList = ArrayList()
                    for (i in 0 until parcel.readInt()) {
                        badgeList.add(ShuttleBadgeModel.CREATOR.createFromParcel(parcel))
                    }
                }
                return EventCardUiModel(cardId, lineList, groupNames, title, imageUrl, badgeList)
            }

            override fun newArray(size: Int): Array<EventCardUiModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
