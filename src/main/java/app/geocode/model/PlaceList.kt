/*
 * Wraps a list of place addresses and has no serialization annotations.
 */
package app.geocode.model

class PlaceList(
    val places: List<PlaceAddressModel>
)
