/*
 * Wraps the favourite-places API. Add, update and delete each return a new LiveResult that becomes
 * true only on a success status and false on an error response or a thrown error. Listing writes
 * into one MutableLiveData owned by the singleton, so every caller of getFavorites observes the
 * same list and sees each successful reload. Access goes through get().
 */
package am.quanoza.main.app.data

import am.quanoza.main.app.models.Favourite
import am.quanoza.main.app.network.NetworkService
import am.quanoza.main.app.network.enqueue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import livedata.LiveResult
import requests.FavouriteRequest

class FavoriteRepository private constructor() {

    private val favorites = MutableLiveData<List<Favourite>>()
    private var needsRefresh = true

    /**
     * apply returns the LiveResult at once; its value is set later, when the call completes.
     */
    fun addFavorite(favorite: Favourite) = LiveResult().apply {
        enqueue(
            NetworkService.getFavouriteApi().addFavouritePlace(FavouriteRequest(favorite)),
            { value = it.isSuccessful },
            { value = false }
        )
    }

    fun deleteFavorite(id: Int) = LiveResult().apply {
        enqueue(
            NetworkService.getFavouriteApi().deleteFavourite(id),
            {
                value = it.isSuccessful
            },
            {
                // Only delete records its errors in Crashlytics; add and update just report false.
                value = false
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        )
    }

    /**
     * Each call starts a new fetch and returns the shared LiveData right away. It still holds the
     * previous list, or nothing on first use, until the response arrives.
     */
    fun getFavorites(): LiveData<List<Favourite>> {
        enqueue(
            NetworkService.getFavouriteApi().getFavourites(),
            {
                // On an error status the previous list stays and observers get no update.
                if (it.isSuccessful) {
                    // Each item from resolveData is mapped with toFavourite before it is
                    // published.
                    favorites.value = it.body()!!.resolveData().map { it.toFavourite() }
                    needsRefresh = false
                }
            },
            {
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        )
        return favorites
    }

    fun updateFavorite(favorite: Favourite) = LiveResult().apply {
        enqueue(
            NetworkService.getFavouriteApi().updateFavourite(FavouriteRequest(favorite)),
            { value = it.isSuccessful },
            { value = false }
        )
    }

    companion object {

        @Volatile
        private var INSTANCE: FavoriteRepository? = null

        /**
         * Uses the same double-checked locking as DirectionRepository.get.
         */
        fun get() = INSTANCE ?: synchronized(this) {
            val instance = INSTANCE ?: FavoriteRepository()
            INSTANCE = instance
            instance
        }

    }

}
