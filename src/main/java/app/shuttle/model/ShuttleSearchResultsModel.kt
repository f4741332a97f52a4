package app.shuttle.model

/**
 * Not Parcelable, unlike the group models it holds.
 */
data class ShuttleSearchResultsModel(val lines: List<ShuttleRoutGroupDetailsModel>?)
