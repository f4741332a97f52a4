/*
 * Describes one group of location search results: its type, an ordering number and the locations
 * it contains.
 */
package app.data.address

import app.address.chooser.SearchResultType
import app.address.chooser.SearchResultTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three fields default to null, so a missing "locations" key gives a null list rather than an
 * empty one, and callers must check for it.
 */
@Serializable
data class LocationSearchResponseModel(
	@SerialName("type")
	@Serializable(with = SearchResultTypeSerializer::class)
	var type: SearchResultType? = null,
	@SerialName("order")
	var order: Int? = null,
	@SerialName("locations")
	var locationList: List<LocationResultResponseModel>?=null,
)
