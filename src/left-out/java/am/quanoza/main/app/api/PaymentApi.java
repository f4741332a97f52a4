/*
 * Retrofit declarations for payments and payment profiles. They cover preparing and deleting a
 * payment, listing payments and available methods, and creating, listing and deleting profiles.
 * Further calls attach or detach a payment to a profile, and grant, update or remove access to a
 * profile. Path and verb together pick the action, for example "customers/accounts/profiles" takes
 * POST to create, GET for details and DELETE to remove. Each reply is wrapped in NetworkResponse.
 */
package am.quanoza.main.app.api;

import am.quanoza.main.app.models.CreatePaymentProfileWrapper;
import am.quanoza.main.app.models.NetworkResponse;
import am.quanoza.main.app.models.ProfileAccessWrapper;
import am.quanoza.main.app.models.payment.AccessModel;
import am.quanoza.main.app.models.payment.AttachAccessDataModel;
import am.quanoza.main.app.models.payment.AttachPaymentRequestBody;
import am.quanoza.main.app.models.payment.AvailablePaymentModel;
import am.quanoza.main.app.models.payment.PaymentProfileList;
import am.quanoza.main.app.models.payment.PreparePaymentBody;
import am.quanoza.main.app.models.payment.PreparePaymentModel;
import am.quanoza.main.app.models.payment.UpdateUserProfileAccessRequestBody;

import payments.RecentsResult;
import payments.PaymentItemModel;

import java.util.List;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface PaymentApi {
    @POST("payments")
    Call<NetworkResponse<PreparePaymentModel>> preparePayment(@Body PreparePaymentBody body);

    /**
     * A null vehicleType is left out of the query, so only lat and lng are sent.
     */
    @GET("customers/orders/allpayments")
    Call<NetworkResponse<RecentsResult>> getProfiles(@Query("lat") double lat, @Query("lng") double lng, @Query("typeId") Integer vehicleType);

    @GET("customers/accounts/payments")
    Call<NetworkResponse<List<PaymentItemModel>>> getPaymentsList();

    /**
     * Parameters are in lng, lat order, the reverse of getProfiles; callers must pass them in this
     * order, though the named query keys keep the URL correct.
     */
    @GET("customers/accounts/payments/methods")
    Call<NetworkResponse<List<AvailablePaymentModel>>> getAvailablePayments(@Query("lng") double lng, @Query("lat") double lat);

    @POST("customers/accounts/profiles")
    Call<NetworkResponse<Unit>> postCreatePaymentProfile(@Body CreatePaymentProfileWrapper body);

    @GET("customers/accounts/profiles/list")
    Call<NetworkResponse<PaymentProfileList>> getPaymentProfiles();

    @DELETE("customers/accounts/profiles")
    Call<NetworkResponse<Unit>> deletePaymentProfile(@Query("id") String remoteId);

    @POST("customers/accounts/profiles/attachments")
    Call<NetworkResponse<Unit>> attachPayment(@Body AttachPaymentRequestBody body);

    @POST("customers/accounts/profiles/access")
    Call<NetworkResponse<AccessModel>> accessPaymentProfile(@Body ProfileAccessWrapper body);

    /**
     * Removes access to a profile, whereas deletePaymentProfile on the parent path removes the
     * profile itself.
     */
    @DELETE("customers/accounts/profiles/access")
    Call<NetworkResponse<Unit>> deleteAccessPaymentProfile(@Query("id") String uniqueProfileId);

    /**
     * Takes an int id, while the delete calls take string ids.
     */
    @GET("customers/accounts/profiles")
    Call<NetworkResponse<AttachAccessDataModel>> getPaymentProfileDetails(@Query("id") int id);

    @PUT("customers/accounts/profiles/access")
    Call<NetworkResponse<Unit>> updatePaymentAccessProfile(@Body UpdateUserProfileAccessRequestBody body);

    /**
     * Both the profile id and the "upid" value go in the query string.
     */
    @DELETE("customers/accounts/profiles/attachments")
    Call<NetworkResponse<Unit>> detachPayment(@Query("id") String profileId, @Query("upid") String ecoProfileId);

    /**
     * Same "payments" path as preparePayment; DELETE removes the payment with the given id.
     */
    @DELETE("payments")
    Call<NetworkResponse<Unit>> deletePayment(@Query("id") String pid);
}
