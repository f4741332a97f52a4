/*
 * Loads past orders for the given services 20 at a time for the Paging library, sending the
 * integer key as the first request argument. It flags orders that start or end a completion-date
 * group, and lastDate carries over between pages.
 */
package paging

import am.quanoza.main.data.network.api.OrdersHistoryApi
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.fragment.transition.formatDate
import app.fragment.transition.parseIsoDate
import app.order.PastOrderModel
import ordermapping.PastOrderMapper

class OrdersHistoryPagingSource(
    private val ordersHistoryApi: OrdersHistoryApi,
    private val services: List<Int>
) : PagingSource<Int, PastOrderModel>() {

    /**
     * Starts empty, so the first order with a parseable date always becomes a header.
     */
    private var lastDate: String? = ""

    override fun getRefreshKey(state: PagingState<Int, PastOrderModel>): Int? {
        return state.anchorPosition?.let {
            // For example, a prevKey of 21 gives 41; on the first page, prevKey is null and a
            // nextKey of 21 gives 1.
            state.closestPageToPosition(it)?.prevKey?.plus(20)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(20)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PastOrderModel> {
        return try {
            val page = params.key ?: 0
            val response = ordersHistoryApi.getPastOrders(page, 20, services)
            val body = response.body()
            if (response.isSuccessful && body?.data != null) {
                val pastOrders = body.data.map { PastOrderMapper.toPastOrderModel(it) }
                // First order of each new date becomes a header; the order before it closes the previous group.
                for ((i, item) in pastOrders.withIndex()) {
                    // An order whose completedAt cannot be parsed gets a null date and never opens
                    // a group.
                    val date = item.completedAt.parseIsoDate()?.formatDate()
                    if (date != null && lastDate != date) {
                        lastDate = date
                        item.header = true
                        if (i != 0) pastOrders[i - 1].lastItemInGroup = true
                    }
                }
                // The last order of every page is marked as ending a group, even when the next
                // page continues the same date.
                pastOrders.lastOrNull()?.lastItemInGroup = true

                // prevKey steps back 20 (21 gives 1); nextKey uses the same full-page rule as
                // notifications, so page 0 gives 21.
                LoadResult.Page(
                    pastOrders,
                    prevKey = if (page == 0) null else page - 20,
                    nextKey = if (pastOrders.size >= 20) if (page == 0) 21 else page + 20 else null
                )
            } else {
                LoadResult.Error(Exception("Result is not successfull"))
            }
        } catch (e: Exception) {
            LoadResult.Error(Exception(e.message))
        }
    }
}
