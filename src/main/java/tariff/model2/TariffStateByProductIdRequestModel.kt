/*
 * Serializable tariff request for one product and client, between a start and an end coordinate
 * pair.
 */
package tariff.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding accepts input without the address names or price, since they default to null, but
 * coordinates and identifiers are required.
 */
@Serializable
data class TariffStateByProductIdRequestModel(
		@SerialName("client_id") val clientId: String,
		@SerialName("product_id") val productId: String,
		@SerialName("start_latitude") val startLat: Double,
		@SerialName("start_longitude") val startLng: Double,
		@SerialName("from_address") val startName: String? = null,
		@SerialName("end_latitude") val endLat: Double,
		@SerialName("end_longitude") val endLng: Double,
		@SerialName("to_address") val endName: String? = null,
		@SerialName("price") val price: String? = null,
)
