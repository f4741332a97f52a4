package favouritesmapping

import app.address.chooser.AddressKind
import app.favorite.FavoriteAddressModel
import mapper.Mapper
import model.favourite.FavouriteAddressResponseModel

/** Copies each saved place field by field; the address type keeps its constant's name. */
object FavouritesMapper : Mapper<List<FavouriteAddressResponseModel>?, List<FavoriteAddressModel>> {
    override fun map(input: List<FavouriteAddressResponseModel>?): List<FavoriteAddressModel> =
        input.orEmpty().map {
            FavoriteAddressModel(it.favId, it.favLng, it.favLat, it.favAddress, it.favComment,
                it.favType?.let { type -> AddressKind.valueOf(type.name) }, it.favName)
        }
}
