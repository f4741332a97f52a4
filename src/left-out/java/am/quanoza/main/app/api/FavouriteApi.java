/*
 * Retrofit declarations for saved favourite places. One path serves all four verbs: POST adds a
 * place, PUT updates one, GET lists them all and DELETE removes one by id.
 */
package am.quanoza.main.app.api;

import am.quanoza.main.app.models.NetworkResponse;

import java.util.List;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import favouriterequests.FavouriteBody;

import result.ResultModel;

import favourites.FavouriteModel;

public interface FavouriteApi {
    @POST("customers/accounts/favourites")
    Call<NetworkResponse<ResultModel>> addFavouritePlace(@Body FavouriteBody body);

    @PUT("customers/accounts/favourites")
    Call<NetworkResponse<ResultModel>> updateFavourite(@Body FavouriteBody body);

    @GET("customers/accounts/favourites")
    Call<NetworkResponse<List<FavouriteModel>>> getFavourites();

    /**
     * The id goes in the query string, for example ?id=12.
     */
    @DELETE("customers/accounts/favourites")
    Call<NetworkResponse<Unit>> deleteFavourite(@Query("id") int id);
}
