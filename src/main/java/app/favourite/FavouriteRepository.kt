/*
 * Implements FavouriteDataSource by wrapping each of four FavouriteApi calls in
 * networkHelper.proceed. The repository keeps no state of its own, so its methods can be called in
 * any order.
 */
package app.favourite

import am.quanoza.main.data.network.api.FavouriteApi
import app.auth.ChainInterceptor
import favourite.FavouriteRequestModel
import favouritesmapping.FavouritesMapper
import mapping3.SuccessMapper

/**
 * Every call goes through networkHelper.proceed with the API call as a lambda and a mapper
 * for its response.
 */
class FavouriteRepository(
    private val networkHelper: ChainInterceptor,
    private val favouriteApi: FavouriteApi
) : FavouriteDataSource {

    override fun getFavourites() =
        networkHelper.proceed(mapper = FavouritesMapper) {
            favouriteApi.getFavourites()
        }

    /**
     * Add and update both map their response with SuccessMapper.INSTANCE, while the list call uses
     * FavouritesMapper.
     */
    override fun addFavouritePlace(requestModel: FavouriteRequestModel) =
        networkHelper.proceed(mapper = SuccessMapper.INSTANCE) {
            favouriteApi.addFavouritePlace(requestModel)
        }

    override fun updateFavourite(requestModel: FavouriteRequestModel) =
        networkHelper.proceed(mapper = SuccessMapper.INSTANCE) {
            favouriteApi.updateFavourite(requestModel)
        }

    /**
     * No mapper is passed here, so the result depends on what proceed does when it is given none.
     */
    override fun deleteFavourite(id: Int) =
        networkHelper.proceed {
            favouriteApi.deleteFavourite(id)
        }
}
