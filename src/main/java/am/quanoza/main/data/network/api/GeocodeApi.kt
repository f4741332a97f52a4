/*
 * Declares address search, place lookup and reverse geocoding calls. Their bodies are read
 * directly into geocode models, without the ResponseModel envelope the other APIs use.
 */
package am.quanoza.main.data.network.api

import geocode.model.AddressResponseModel
import geocode.model.GeocodeBaseResponseModel
import geocode.model.PlacesResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocodeApi {

    /**
     * Retrofit drops a query parameter whose value is null, so a null lat, lng or context sends no
     * lat, lng or id. version is 2 unless the caller passes another value.
     */
    @GET("api/suggest")
    suspend fun searchAddresses(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("search") search: String,
        @Query("lang") lang: String,
        @Query("extend") extend: Boolean,
        @Query("id") context: String?,
        @Query("version") version: Int = 2
    ): Response<GeocodeBaseResponseModel>

    @GET("api/forward")
    suspend fun getAddressLatLngByPlaceId(
        @Query("placeId") placeId: String
    ): Response<PlacesResponseModel>

    @GET("api/reverse")
    suspend fun getAddress(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("lang") lang: String
    ): Response<AddressResponseModel>

}
