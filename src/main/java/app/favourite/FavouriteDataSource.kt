/*
 * Declares the saved-place operations, each returning a Flow of Resource: the saved address list
 * for reads, and an untyped payload for add, update and delete.
 */
package app.favourite

import app.favorite.FavoriteAddressModel
import favourite.FavouriteRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * The user's saved places (home, work, custom); implemented by FavouriteRepository.
 */
interface FavouriteDataSource {
    fun getFavourites(): Flow<Resource<List<FavoriteAddressModel>>>

    fun addFavouritePlace(requestModel: FavouriteRequestModel): Flow<Resource<Any?>>

    fun updateFavourite(requestModel: FavouriteRequestModel): Flow<Resource<Any?>>

    fun deleteFavourite(id: Int): Flow<Resource<Any?>>
}
