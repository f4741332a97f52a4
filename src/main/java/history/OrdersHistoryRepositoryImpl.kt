/*
 * Provides order history operations by wrapping each OrdersHistoryApi call in
 * networkHelper.proceed, which returns a Flow of Resource, sometimes with a dispatcher object or
 * mapper instance passed alongside. Past orders are paged instead: a Pager builds
 * OrdersHistoryPagingSource instances on demand, and the repository remembers the newest one.
 * Calling invalidatePagingSource makes that source invalid so the pager can build a fresh one with
 * the same services filter.
 */
package history

import am.quanoza.main.data.network.api.OrdersHistoryApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.auth.ChainInterceptor
import dispatchers.BlacklistDispatchers
import dispatchers.IoDispatchers
import kotlinx.coroutines.flow.Flow
import mapping.DetailMapper
import mapping.ListingMapper
import mapping.SummaryMapper
import app.orderhistory.model.AddToBlackListRequest
import paging.OrdersHistoryPagingSource
import app.order.ErrorInfo
import app.order.FailedOrderModel
import app.order.PastOrderModel
import app.order2.OrderSummary
import app.order2.Receipt
import app.order2.RideDetails
import resource.Resource
import app.payment.request.RechargeOrderRequestModel

class OrdersHistoryRepositoryImpl(
    private val networkHelper: ChainInterceptor,
    private val ordersHistoryApi: OrdersHistoryApi
) : OrdersHistoryRepository {
    // Latest source created by the pager, kept so it can be invalidated.
    private var pagingSource: OrdersHistoryPagingSource? = null

    override fun getPaymentFailedOrders(): Flow<Resource<List<FailedOrderModel>>> =
        networkHelper.proceed(IoDispatchers) {
            ordersHistoryApi.getPaymentFailedOrders()
        }

    override fun getGeneralOrderDetails(id: Long): Flow<Resource<RideDetails>> =
        networkHelper.proceed(ListingMapper.INSTANCE) { ordersHistoryApi.getGeneralOrderDetails(id) }

    /**
     * Loads pages of 20 without placeholders; with prefetchDistance 15 the next page is requested
     * once access comes within 15 items of the loaded end, for example around item 6 of the first
     * 20.
     */
    override fun observeOrdersByServices(services: List<Int>): Flow<PagingData<PastOrderModel>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 15,
                enablePlaceholders = false,
                initialLoadSize = 20
            )
        ) { createPagingSource(services) }.flow
    }

    /**
     * Paging calls this factory for the first load and again after every invalidation, so
     * pagingSource tracks the source currently in use.
     */
    private fun createPagingSource(services: List<Int>): OrdersHistoryPagingSource {
        return OrdersHistoryPagingSource(
            ordersHistoryApi = ordersHistoryApi,
            services = services
        ).also { pagingSource = it }
    }

    override fun addPartnerToBlackList(id: Long): Flow<Resource<ErrorInfo>> =
        networkHelper.proceed(BlacklistDispatchers) {
            ordersHistoryApi.addPartnerToBlackList(AddToBlackListRequest(id))
        }

    override fun removePartnerFromBlackList(blacklistedPartnerId: Long): Flow<Resource<Unit>> =
        networkHelper.proceed {
            ordersHistoryApi.deletePartnerFromBlackList(blacklistedPartnerId)
        }

    override fun getMicroMobilityOrderDetails(id: Long): Flow<Resource<OrderSummary>> =
        networkHelper.proceed(DetailMapper.INSTANCE) { ordersHistoryApi.getMicroMobilityOrderDetails(id) }

    override fun rechargeOrder(requestModel: RechargeOrderRequestModel): Flow<Resource<Unit>> =
        networkHelper.proceed { ordersHistoryApi.rechargeOrder(requestModel) }

    /**
     * The API takes the id as text, so 42 is sent as "42".
     */
    override fun deleteHistoryItem(orderId: Long): Flow<Resource<Unit>> =
        networkHelper.proceed { ordersHistoryApi.deleteHistoryItem(orderId.toString()) }

    override fun getTipDetails(orderId: Long): Flow<Resource<Receipt>> =
        networkHelper.proceed(SummaryMapper.INSTANCE) { ordersHistoryApi.getTipDetails(orderId) }

    /**
     * Has no effect before the pager flow has been collected, since pagingSource is still null;
     * after that, invalidation makes Paging call the factory again and reload.
     */
    override fun invalidatePagingSource() {
        pagingSource?.invalidate()
    }
}
