/*
 * Holds one location from a search response: address text, coordinates read from the "lat" and
 * "lng" keys, a name, and an address type.
 */
package app.data.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON decodes as null.
 */
@Serializable
class LocationResultResponseModel(
	@SerialName("address")
	var address: String? = null,
	@SerialName("lat")
	var latitude: Double? = null,
	@SerialName("lng")
	var longitude: Double? = null,
	@SerialName("addressType")
	@Serializable(with = FavoriteTypeSerializer::class)
	var addressType: FavoriteTypeResponseModel? = null,
	@SerialName("name")
	var name: String? = null,
)
