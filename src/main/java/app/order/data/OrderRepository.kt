/*
 * Declares the order operations; every call returns a Flow of Resource, whose payload is an order,
 * another model, or Unit when success carries no data.
 */
package app.order.data

import app.model.cartype.CarTypeResponseModel
import app.data.address.SuggestionResponseModel
import app.model.changedestination.ChangeDestinationPriceResponseModel
import app.model.request.ChangeDestinationRequest
import app.model.request.DestinationPreviewRequest
import app.order.model.DriverDto
import app.order.model.OrderRefundDetailsResponseModel
import app.order.request.CreateOrderRequestModel
import app.order.request.PaymentOptions
import app.order.request.ShareOrderRequestModel
import app.order.request.UserCancelReasonRequestModel
import app.preorder.CreatePreorderRequestModel
import app.shuttle.route.ChangeDestinationAddressesModel
import kotlinx.coroutines.flow.Flow
import order.model.Order
import order.model.OrderCancelReasonModel
import order.model.OrderEstimateModel
import order.model.OrdersModel
import order.model.ShareOrderUrlModel
import resource.Resource

/** Orders of the user, as OrderRepositoryImpl serves them from OrderApi. */
interface OrderRepository {
    /**
     * The shared order payload may be null even on success.
     */
    fun fetchShareOrderData(token: String): Flow<Resource<Order.SharedOrderModel?>>
    fun fetchOrderCancelReasons(): Flow<Resource<List<OrderCancelReasonModel>>>
    /**
     * deleteSharedOrder, notifyOnMyWay, cancelOrder and postCancelReason return Unit, so a
     * successful Resource carries nothing to read.
     */
    fun deleteSharedOrder(orderId: Long): Flow<Resource<Unit>>
    /**
     * Creating a preorder, changing payment, changing destination and creating an order all return
     * the resulting OrderModel.
     */
    fun createPreorder(createPreorderRequestModel: CreatePreorderRequestModel): Flow<Resource<Order.OrderModel>>
    fun changeOrderPayment(paymentOptions: PaymentOptions): Flow<Resource<Order.OrderModel>>
    fun changeDestination(changeOrderAddressesRequestModel: ChangeDestinationRequest): Flow<Resource<Order.OrderModel>>
    /**
     * This and getChangeDestinationPreview take the same DestinationPreviewRequest: this one
     * returns ChangeDestinationAddressesModel, the other ChangeDestinationPriceResponseModel.
     */
    fun getChangeDestinationPolyline(changeOrderAddressesRequestModel: DestinationPreviewRequest): Flow<Resource<ChangeDestinationAddressesModel>>
    /**
     * Car types, suggestions and nearby drivers are all looked up by latitude and longitude; the
     * suggestions list itself may be null.
     */
    fun getAvailableCarTypes(latitude: Double, longitude: Double): Flow<Resource<List<CarTypeResponseModel>>>
    fun getOrderEstimate(orderId: Long): Flow<Resource<OrderEstimateModel>>
    fun notifyOnMyWay(orderId: Long): Flow<Resource<Unit>>
    fun createOrder(createOrderRequestModel: CreateOrderRequestModel): Flow<Resource<Order.OrderModel>>
    fun getSuggestions(latitude: Double, longitude: Double): Flow<Resource<List<SuggestionResponseModel>?>>
    fun cancelOrder(orderId: Long, token: String?): Flow<Resource<Unit>>
    fun getOrders(): Flow<Resource<OrdersModel>>
    fun getChangeDestinationPreview(changeOrderAddressesRequestModel: DestinationPreviewRequest): Flow<Resource<ChangeDestinationPriceResponseModel>>
    /**
     * The parameter named orderId is a ShareOrderRequestModel, not an id.
     */
    fun shareOrderWithLink(orderId: ShareOrderRequestModel): Flow<Resource<ShareOrderUrlModel>>
    fun getOrderRefundDetails(orderId: Long): Flow<Resource<OrderRefundDetailsResponseModel>>
    fun getNearbyDrivers(latitude: Double, longitude: Double): Flow<Resource<List<DriverDto>>>
    fun postCancelReason(userCancelReason: UserCancelReasonRequestModel): Flow<Resource<Unit>>
}
