package app.data.address

import app.serialization.EnumSerializer
import kotlinx.serialization.KSerializer

// Delegates encoding and decoding to the shared enum serializer.
internal object FavoriteTypeSerializer : KSerializer<FavoriteTypeResponseModel?> by EnumSerializer(
    FavoriteTypeResponseModel::class
)
