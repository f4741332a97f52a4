/*
 * Holds a favourite-address request that kotlinx.serialization encodes under the shorter wire keys
 * in @SerialName; every field is nullable and defaults to null, so any subset may be sent.
 */
package favourite

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name sets the descriptor name used as a polymorphic type discriminator,
 * not any JSON key; defaulted nulls are omitted unless encodeDefaults is enabled.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.addresses.favourite.FavouriteRequestModel")
data class FavouriteRequestModel(
    @SerialName("favouriteId")
    val favId: Int? = null,
    @SerialName("lng")
    val favLng: Double? = null,
    @SerialName("lat")
    val favLat: Double? = null,
    @SerialName("address")
    val favAddress: String? = null,
    @SerialName("comment")
    val favComment: String? = null,
    @SerialName("addressType")
    val favType: Int? = null,
    @SerialName("name")
    val favName: String? = null
)
