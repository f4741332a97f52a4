/*
 * Decoding requires the destinations key, though its value may be null.
 */
package am.quanoza.main.app.models.order

import kotlinx.serialization.Serializable

@Serializable
class DestinationsResponseModel(
    val destinations: List<DestinationModel>?
)
