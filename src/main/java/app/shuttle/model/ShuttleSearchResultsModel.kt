package app.shuttle.model

/**
 * Not Parcelable, unlike the line models it holds.
 */
data class ShuttleSearchResultsModel(val lines: List<ShuttleLineDetailsModel>?)
