/*
 * Retrofit calls for place suggestions and for forward and reverse geocoding. Replies are
 * unwrapped response types, not NetworkResponse.
 */
package am.quanoza.main.app.api;

import geocode.ReverseGeocodeResponse;
import geocode.SuggestResponse;
import geocode.ForwardGeocodeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeocodeApi {
    /**
     * Boxed Double coordinates may be null, in which case Retrofit leaves them out of the query.
     */
    @GET("api/suggest")
    Call<SuggestResponse> geocodeData(@Query("lat") Double lat, @Query("lng") Double lng, @Query("search") String query);

    @GET("api/forward")
    Call<ForwardGeocodeResponse> forwardGeocodeData(@Query("placeId") String placeId);

    @GET("api/reverse")
    Call<geocode.ReverseGeocodeResponse> reverseGeocode(@Query("lat") double latitude, @Query("lng") double longitude, @Query("lang") String language);
}
