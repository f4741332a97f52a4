/*
 * Serializable destination record with nullable fields; favouriteId has no default, so decoded
 * JSON must carry that key.
 */
package am.quanoza.main.app.models.order

import kotlinx.serialization.Serializable

@Serializable
data class DestinationModel(
    val lat: Double? = null,
    val lng: Double? = null,
    var address: String? = null,
    var name: String? = null,
    val addressType: Int? = null,
    val favouriteId: Int?,
    var isLoading: Boolean? = false
)
