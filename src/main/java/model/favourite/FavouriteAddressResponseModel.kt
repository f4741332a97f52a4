/*
 * Saved favourite address whose JSON keys, such as "favouriteId" and "addressType", map onto
 * fav-prefixed properties; each defaults to null when absent.
 */
package model.favourite

import app.data.address.FavoriteTypeResponseModel
import app.data.address.FavoriteTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The address type is decoded by FavoriteTypeSerializer instead of the default serializer.
 */
@Serializable
class FavouriteAddressResponseModel internal constructor(
    @SerialName("favouriteId") val favId: Int? = null,
    @SerialName("lng") val favLng: Double? = null,
    @SerialName("lat") val favLat: Double? = null,
    @SerialName("address") val favAddress: String? = null,
    @SerialName("comment") val favComment: String? = null,
    @Serializable(FavoriteTypeSerializer::class) @SerialName("addressType") val favType: FavoriteTypeResponseModel? = null,
    @SerialName("name") val favName: String? = null,
)
