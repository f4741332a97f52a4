package app.geocode.model

/**
 * The address found for a point; isUnresolved is true when the server answered with an error.
 */
class ReverseGeocodeModel(
    val address: String?,
    val isUnresolved: Boolean
)
