/*
 * Declares the order-history data calls. Every method except observeOrdersByServices and
 * invalidatePagingSource returns a Flow of Resource, so callers collect it and branch on Success,
 * Error, Empty and the other Resource cases.
 */
package history

import androidx.paging.PagingData
import app.order.ErrorInfo
import app.order.FailedOrderModel
import app.order.PastOrderModel
import app.order2.OrderSummary
import app.order2.Receipt
import app.order2.RideDetails
import app.payment.request.RechargeOrderRequestModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

interface OrdersHistoryRepository {
    fun getPaymentFailedOrders(): Flow<Resource<List<FailedOrderModel>>>
    fun getGeneralOrderDetails(id: Long): Flow<Resource<RideDetails>>
    /**
     * Returns PagingData rather than Resource, so loading and errors come through the paging
     * library's load states. The list holds the past orders of the given service ids.
     */
    fun observeOrdersByServices(services: List<Int>): Flow<PagingData<PastOrderModel>>
    fun addPartnerToBlackList(id: Long): Flow<Resource<ErrorInfo>>
    fun removePartnerFromBlackList(blacklistedPartnerId: Long): Flow<Resource<Unit>>
    fun getMicroMobilityOrderDetails(id: Long): Flow<Resource<OrderSummary>>
    fun rechargeOrder(requestModel: RechargeOrderRequestModel): Flow<Resource<Unit>>
    fun deleteHistoryItem(orderId: Long): Flow<Resource<Unit>>
    fun getTipDetails(orderId: Long): Flow<Resource<Receipt>>
    fun invalidatePagingSource()
}
