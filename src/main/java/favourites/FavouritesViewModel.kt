/*
 * Publishes the user's favourite places as home, work and the remaining custom places, each on a
 * SharedFlow that replays its last value to late collectors. Adding, updating and deleting go to
 * FavouriteDataSource on the IO dispatcher. Each success runs refreshFavourites, which reloads the
 * full list and republishes all three flows. Only refresh failures are reported to Crashlytics.
 */
package favourites

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.address.chooser.AddressKind
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.favorite.FavoriteAddressModel
import favourite.FavouriteRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.favourite.FavouriteDataSource
import resource.Resource

@HiltViewModel
class FavouritesViewModel @Inject constructor(private val favouriteRepository: FavouriteDataSource) : ViewModel() {
    /**
     * These hold the last home and work entries for callers that read them directly. They are
     * written only at the end of a refresh that returned non-null data.
     */
    var homeFavourite: FavoriteAddressModel?=null
    var workFavourite:  FavoriteAddressModel?=null
    private val _favourites = MutableSharedFlow<List<FavoriteAddressModel>>(replay = 1)
    val favourites: SharedFlow<List<FavoriteAddressModel>> get() = _favourites

    private val _home = MutableSharedFlow<FavoriteAddressModel?>(replay = 1)
    val home: SharedFlow<FavoriteAddressModel?> get() = _home

    private val _work = MutableSharedFlow<FavoriteAddressModel?>(replay = 1)
    val work: SharedFlow<FavoriteAddressModel?> get() = _work


    /**
     * Sends requestModel to addFavouritePlace. Loading, Error and Empty results are ignored, so a
     * failed add leaves every flow and field unchanged.
     */
    fun fetchFavourites(requestModel: FavouriteRequestModel) {
        viewModelScope.launch(Dispatchers.IO) {
            favouriteRepository.addFavouritePlace(requestModel).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        refreshFavourites()
                    }

                    is Resource.Error -> {}

                    is Resource.Loading -> {}

                    is Resource.Empty -> {}

                    else -> {}
                }
            }
        }
    }

    fun deleteFavourite(favouriteId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            favouriteRepository.deleteFavourite(favouriteId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Reloading after a delete republishes home or work as null when the
                        // deleted entry was one of them.
                        refreshFavourites()
                    }

                    is Resource.Error -> {}

                    is Resource.Loading -> {}

                    is Resource.Empty -> {}

                    else -> {}
                }
            }
        }
    }

    fun refreshFavourites() {
        viewModelScope.launch(Dispatchers.IO) {
            favouriteRepository.getFavourites().collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Started empty for this load so an entry that is gone from it is not kept
                        // from the previous one.
                        var home: FavoriteAddressModel? = null
                        var work: FavoriteAddressModel? = null
                        val list = arrayListOf<FavoriteAddressModel>()
                        // If data is null, ?: return@collect skips the rest, so no field or flow
                        // is updated and collectors keep their previous values. forEach returns
                        // Unit, so a non-null list always continues.
                        result.data?.forEach {
                            // For example, [HOME a, CUSTOM b, WORK c, CUSTOM d] emits a on home, c
                            // on work and [b, d] on favourites. An entry with a null type is
                            // dropped, and a second HOME entry is emitted too and replaces a as
                            // the kept value.
                            when (it.favType) {
                                AddressKind.HOME -> {
                                    home = it
                                    _home.emit(it)
                                }

                                AddressKind.WORK -> {
                                    work = it
                                    _work.emit(it)
                                }

                                AddressKind.CUSTOM -> {
                                    list.add(it)
                                }

                                null -> {}
                            }
                        } ?: return@collect

                        homeFavourite = home
                        workFavourite = work
                        // Null is emitted only when no entry of that kind arrived, since a present
                        // entry was already emitted inside the loop.
                        if (home == null) _home.emit(null)
                        if (work == null)_work.emit(null)
                        _favourites.emit(list)
                    }

                    is Resource.Error -> {
                        // The message is wrapped in a Throwable to log a non-fatal report. Nothing
                        // is emitted, so the UI keeps the last loaded lists.
                        FirebaseCrashlytics.getInstance()
                            .recordException(Throwable("${result.message} getFavorites BaseResult.Error"))
                    }

                    is Resource.Loading -> {}

                    is Resource.Empty -> {}

                    else -> {}
                }
            }
        }
    }

    fun saveFavourite(requestModel: FavouriteRequestModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // A successful update reloads the whole list, as the add and delete paths do.
            favouriteRepository.updateFavourite(requestModel).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        refreshFavourites()
                    }

                    is Resource.Error -> {}

                    is Resource.Loading -> {}

                    is Resource.Empty -> {}

                    else -> {}
                }
            }
        }
    }
}
