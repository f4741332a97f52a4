/*
 * Adapts OrderApi calls about orders, preorders, sharing, cancellation, destination changes,
 * estimates, drivers and suggestions to the OrderRepository interface through
 * ChainInterceptor.proceed. Methods that return a domain value pass a Mapper, and those with a
 * typed error body also pass that model's kotlinx serializer. Methods with neither pass only the
 * lambda. Each method returns what proceed gives, except fetchShareOrderData, which rewrites its
 * flow with map. Two methods read the language from LocaleHelper before building the call.
 */
package app.order.data

import am.quanoza.main.data.network.api.OrderApi
import app.auth.ChainInterceptor
import app.destination.mapper.PolylineMapper
import app.locale.LocaleHelper
import mapper.Mapper
import app.model.changedestination.RequestDestinationChangeErrorResponseModel
import app.model.request.ChangeDestinationRequest
import app.model.request.DestinationPreviewRequest
import app.onboarding.mapper.OffsetMapper
import app.onboarding.mapper.OnboardingMapper
import app.onboarding.mapper.OrderListMapper
import app.onboarding.mapper.OrderMapper
import app.onboarding.mapper.PairListMapper
import app.onboarding.mapper.TextMapper
import app.order.model.OrderResponseModel
import app.order.model.RequestOrderErrorResponseModel
import app.order.model.SharedOrderErrorResponseModel
import app.order.model.SharedOrderResponseModel
import app.order.request.CreateOrderRequestModel
import app.order.request.OnMyWayRequestBody
import app.order.request.PaymentOptions
import app.order.request.ShareOrderRequestModel
import app.order.request.UserCancelReasonRequestModel
import app.preorder.CreatePreorderRequestModel
import app.suggestion.mapper.SuggestionsMapper
import order.model.Order
import kotlinx.coroutines.flow.map

/**
 * Every method passes its orderApi call to networkHelper as a lambda, so networkHelper controls
 * when the call runs. Every OrderApi call returns the ResponseModel envelope, so all go through proceed.
 */
class OrderRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val orderApi: OrderApi
) : OrderRepository {

    /**
     * A new TokenRequestMapper is built on each call so the mapper holds this token; failures
     * decode as SharedOrderErrorResponseModel.
     */
    override fun fetchShareOrderData(token: String) =
        networkHelper.proceed(TokenRequestMapper(token), SharedOrderErrorResponseModel.serializer()) {
            orderApi.getShareOrderData(token)
        }.map { r -> // a 400 comes as Loading with the parsed error body; the callers read it from an Error
            @Suppress("UNCHECKED_CAST")
            if (r is resource.Resource.Loading && r.data != null) resource.Resource.Error(data = r.data as Any) as resource.Resource<Order.SharedOrderModel?> else r
        }

    // The language is read once when the call is built, not when the request runs.
    override fun fetchOrderCancelReasons() =
        LocaleHelper.getCurrentLanguage().let { language ->
            networkHelper.proceed(PairListMapper.INSTANCE) { orderApi.getOrderCancelReasons(language, "user") }
        }

    /**
     * No mapper or error serializer is given, so proceed's plain overload decides the result type.
     */
    override fun deleteSharedOrder(orderId: Long) =
        networkHelper.proceed { orderApi.deleteSharedOrder(orderId) }

    /**
     * Uses the same mapper and serializer pair as createOrder, so callers can handle both failures
     * the same way.
     */
    override fun createPreorder(createPreorderRequestModel: CreatePreorderRequestModel) =
        networkHelper.proceed(OrderMapper.INSTANCE, RequestOrderErrorResponseModel.serializer()) { orderApi.createPreorder(createPreorderRequestModel) }

    /**
     * Maps with OrderMapper like createOrder, but passes no error serializer.
     */
    override fun changeOrderPayment(paymentOptions: PaymentOptions) =
        networkHelper.proceed(OrderMapper.INSTANCE) { orderApi.changeOrderPayment(paymentOptions) }

    /**
     * Destination changes have their own error model, RequestDestinationChangeErrorResponseModel,
     * not the order one.
     */
    override fun changeDestination(changeOrderAddressesRequestModel: ChangeDestinationRequest) =
        networkHelper.proceed(OrderMapper.INSTANCE, RequestDestinationChangeErrorResponseModel.serializer()) { orderApi.changeDestination(changeOrderAddressesRequestModel) }

    /**
     * PolylineMapper is passed as an object itself, while the onboarding mappers are passed
     * through INSTANCE.
     */
    override fun getChangeDestinationPolyline(changeOrderAddressesRequestModel: DestinationPreviewRequest) =
        networkHelper.proceed(PolylineMapper) { orderApi.getChangeDestinationPolyline(changeOrderAddressesRequestModel) }

    override fun getAvailableCarTypes(latitude: Double, longitude: Double) =
        networkHelper.proceed { orderApi.getAvailableCarTypes(latitude, longitude) }

    /**
     * OffsetMapper turns the estimate response into the value callers get.
     */
    override fun getOrderEstimate(orderId: Long) =
        networkHelper.proceed(OffsetMapper.INSTANCE) { orderApi.getOrderEstimate(orderId) }

    /**
     * The order id is wrapped in OnMyWayRequestBody, not passed as a bare argument.
     */
    override fun notifyOnMyWay(orderId: Long) =
        networkHelper.proceed { orderApi.onMyWayRequest(OnMyWayRequestBody(orderId)) }

    /**
     * This shares its mapper and serializer with createPreorder: a 400 body is decoded as the
     * error code (FARE_CHANGED, SURGE_ORDER) the view model reads.
     */
    override fun createOrder(createOrderRequestModel: CreateOrderRequestModel) =
        networkHelper.proceed(OrderMapper.INSTANCE, RequestOrderErrorResponseModel.serializer()) { orderApi.createOrder(createOrderRequestModel) }

    override fun getSuggestions(latitude: Double, longitude: Double) =
        networkHelper.proceed(SuggestionsMapper) { orderApi.getSuggestions(latitude, longitude) }

    /**
     * A null token is passed to orderApi.cancelOrder unchanged.
     */
    override fun cancelOrder(orderId: Long, token: String?) =
        networkHelper.proceed { orderApi.cancelOrder(orderId, token) }

    override fun getOrders() =
        networkHelper.proceed(OrderListMapper.INSTANCE) { orderApi.getOrders() }

    /**
     * Takes the same DestinationPreviewRequest as getChangeDestinationPolyline, but its result is
     * not mapped.
     */
    override fun getChangeDestinationPreview(changeOrderAddressesRequestModel: DestinationPreviewRequest) =
        networkHelper.proceed { orderApi.getChangeDestinationPreview(changeOrderAddressesRequestModel) }

    /**
     * Despite its name, orderId is the whole ShareOrderRequestModel; TextMapper maps the response.
     */
    override fun shareOrderWithLink(orderId: ShareOrderRequestModel) =
        networkHelper.proceed(TextMapper.INSTANCE) { orderApi.shareOrderWithLink(orderId) }

    // The language is read once when the call is built, not when the request runs.
    override fun getOrderRefundDetails(orderId: Long) =
        LocaleHelper.getCurrentLanguage().let { language ->
            networkHelper.proceed { orderApi.getOrderRefundDetails(orderId, language) }
        }

    override fun getNearbyDrivers(latitude: Double, longitude: Double) =
        networkHelper.proceed { orderApi.getNearbyDrivers(latitude, longitude) }

    override fun postCancelReason(userCancelReason: UserCancelReasonRequestModel) =
        networkHelper.proceed { orderApi.postCancelReason(userCancelReason) }

    private class TokenRequestMapper(private val token: String) : Mapper<SharedOrderResponseModel, Order.SharedOrderModel?> {
        override fun map(response: SharedOrderResponseModel): Order.SharedOrderModel? =
            with(OnboardingMapper) { response.toDomainPage(token) }
    }

}
