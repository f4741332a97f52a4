/*
 * Declares ride history endpoints: paged past rides, failed-payment and upcoming rides, per-ride
 * details and invoices, hiding entries, partner blacklisting, customer care options and
 * recharging. Several methods hit the same path and differ only in the model the body is decoded
 * into, so the caller picks the shape by choosing the method.
 */
package am.quanoza.main.data.network.api

import app.quanoza.orderhistory.BlacklistResponseModel
import app.quanoza.orderhistory.CustomerCareResponseModel
import app.quanoza.orderhistory.FailedOrderResponseModel
import app.quanoza.orderhistory.PastOrderResponseModel
import app.quanoza.orderhistory.UpcomingOrdersResponseModel
import app.invoice.InvoiceBaseResponseModel
import app.model.response.ResponseModel
import app.orderhistory.details.DetailData
import app.orderhistory.details.ListingData
import app.orderhistory.details.SummaryData
import app.orderhistory.details.UpcomingOrderDetails
import app.payment.request.RechargeOrderRequestModel
import app.orderhistory.model.AddToBlackListRequest
import app.orderhistory.model.CustomerCareSubmitRequest
import kotlin.Unit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface OrdersHistoryApi {

    /**
     * offset and limit page the list. Retrofit repeats the services key once per element of
     * serviceIds, sends nothing for an empty list and omits the key when the list is null. For
     * example, listOf(1, 3) yields services=1&services=3.
     */
    @GET("customers/orders/rides/list-v2")
    suspend fun getPastOrders(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("services") serviceIds: List<Int>?
    ): Response<ResponseModel<List<PastOrderResponseModel>>>

    @GET("customers/orders/rides/fails")
    suspend fun getPaymentFailedOrders():
            Response<ResponseModel<List<FailedOrderResponseModel>>>

    /**
     * This method and the next three send the identical GET rides/details request with an id
     * query. They differ only in whether the body is parsed as ListingData, DetailData,
     * UpcomingOrderDetails or SummaryData.
     */
    @GET("customers/orders/rides/details")
    suspend fun getGeneralOrderDetails(@Query("id") id: Long):
            Response<ResponseModel<ListingData>>

    @GET("customers/orders/rides/details")
    suspend fun getMicroMobilityOrderDetails(@Query("id") id: Long):
            Response<ResponseModel<DetailData>>

    @GET("customers/orders/rides/details")
    suspend fun getUpcomingOrderDetails(@Query("id") id: Long):
            Response<ResponseModel<UpcomingOrderDetails>>

    @GET("customers/orders/rides/details")
    suspend fun getTipDetails(@Query("id") id: Long):
            Response<ResponseModel<SummaryData>>

    @GET("customers/orders/rides/invoice")
    suspend fun getInvoice(@Query("orderId") orderId: Long):
            Response<ResponseModel<InvoiceBaseResponseModel>>

    @GET("customers/orders/rides/upcoming")
    suspend fun getUpcoming():
            Response<ResponseModel<List<UpcomingOrdersResponseModel>>>

    /**
     * The history entry id is a String here, while the detail calls take a Long.
     */
    @DELETE("customers/orders/rides/hide")
    suspend fun deleteHistoryItem(@Query("id") id: String):
            Response<ResponseModel<Unit>>

    @POST("customers/orders/blacklists")
    suspend fun addPartnerToBlackList(@Body body: AddToBlackListRequest):
            Response<ResponseModel<BlacklistResponseModel>>

    /**
     * Adding a partner to the blacklist posts a body, while removing one names the entry by a Long
     * id in the query.
     */
    @DELETE("customers/orders/blacklists")
    suspend fun deletePartnerFromBlackList(@Query("id") id: Long):
            Response<ResponseModel<Unit>>

    @GET("customers/orders/customerCares")
    suspend fun getCustomerCareOptions(@Query("lang") lang: String, @Query("type") type: String):
            Response<ResponseModel<List<CustomerCareResponseModel>>>

    @POST("customers/orders/customerCares")
    suspend fun postCustomerCareOption(@Body request: CustomerCareSubmitRequest):
            Response<ResponseModel<Unit>>

    /**
     * Sends DELETE customers/orders with id as a String, the same path and key that
     * OrderApi.cancelOrder sends with a Long, but without refund_amount.
     */
    @DELETE("customers/orders")
    suspend fun cancelOrder(@Query("id") orderId: String):
            Response<ResponseModel<Unit>>

    @PUT("customers/orders/rides/recharge")
    suspend fun rechargeOrder(@Body body: RechargeOrderRequestModel):
            Response<ResponseModel<Unit>>
}
