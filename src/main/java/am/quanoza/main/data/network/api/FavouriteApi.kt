/*
 * Declares list, create, update and delete calls for the customer's saved favourite places. All
 * four share one path and are told apart only by HTTP method.
 */
package am.quanoza.main.data.network.api

import app.model.response.BaseSuccessResponseModel
import app.model.response.ResponseModel
import favourite.FavouriteRequestModel
import kotlin.Unit
import model.favourite.FavouriteAddressResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface FavouriteApi {

    @GET("customers/accounts/favourites")
    suspend fun getFavourites(): Response<ResponseModel<List<FavouriteAddressResponseModel>>>

    /**
     * Adding and updating post the same FavouriteRequestModel, and both return
     * BaseSuccessResponseModel. Only POST versus PUT separates creating a favourite from editing
     * one.
     */
    @POST("customers/accounts/favourites")
    suspend fun addFavouritePlace(
        @Body body: FavouriteRequestModel
    ): Response<ResponseModel<BaseSuccessResponseModel>>

    @PUT("customers/accounts/favourites")
    suspend fun updateFavourite(
        @Body body: FavouriteRequestModel
    ): Response<ResponseModel<BaseSuccessResponseModel>>

    /**
     * The favourite is named by its Int id in the query string, not by a body.
     */
    @DELETE("customers/accounts/favourites")
    suspend fun deleteFavourite(
        @Query("id") id: Int
    ): Response<ResponseModel<Unit>>
}
