package app.geocode.model

/**
 * The search results, in the order the server gave them; the list may be empty.
 */
class GeocodeListModel(
    val places: List<GeocodeModel>
)
