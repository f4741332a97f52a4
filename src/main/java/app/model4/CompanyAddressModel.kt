/*
 * Company location with optional place id, coordinates and optional name and address.
 */
package app.model4

data class CompanyAddressModel(
    val placeId: String?,
    val lat: Double,
    val lng: Double,
    val placeName: String?,
    val placeAddress: String?
)
