/*
 * Plain, non-Parcelable holder for a titled, optionally tabbed card list.
 */
package app.shuttle.model

data class ShuttleGroupDetailsModel(val title: String?, val tabId: Long?, val isHorizontal: Boolean, val cards: List<ShuttleCardModel>?)
