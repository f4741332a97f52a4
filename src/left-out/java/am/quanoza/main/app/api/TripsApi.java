/*
 * Declares the Retrofit endpoints for one ride order: invoice data, invoice PDF, ride state,
 * rating and tip. Requests are keyed by orderId or carried in a body. The two POST calls use
 * kotlin.Unit as their payload type, so only the NetworkResponse envelope carries information.
 */
package am.quanoza.main.app.api;

import am.quanoza.main.app.models.NetworkResponse;
import am.quanoza.main.app.models.UserFeedback;
import am.quanoza.main.app.models.ride.PostTipRequest;
import am.quanoza.main.app.models.ride.RideStateResponse;

import kotlin.Unit;

import invoice.InvoiceModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TripsApi {

    @GET("customers/orders/rides/invoice")
    Call<NetworkResponse<InvoiceModel>> getInvoice(
            @Query("orderId") int orderId);

    /**
     * Returns the raw ResponseBody rather than a NetworkResponse, so the caller reads the PDF
     * bytes directly and must close the body.
     */
    @GET("customers/orders/rides/invoice/pdf")
    Call<ResponseBody> getInvoicePdf(
            @Query("orderId") int orderId,
            @Query("offset") String offset);

    @GET("customers/orders/rides/state")
    Call<NetworkResponse<RideStateResponse>> getRideState(
            @Query("orderId") int orderId);

    @POST("customers/orders/rides/ratings")
    Call<NetworkResponse<Unit>> postRating(
            @Body UserFeedback userFeedback);

    @POST("customers/orders/rides/tip")
    Call<NetworkResponse<Unit>> postTip(
            @Body PostTipRequest postTipRequest);

}
