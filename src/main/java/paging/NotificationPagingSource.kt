/*
 * Loads notifications 20 at a time for the Paging library. Each request sends the id of the last
 * notification loaded as a cursor, and the integer key only signals whether another page follows.
 * lastId lives on the instance, so results depend on the order of load calls.
 */
package paging

import am.quanoza.main.data.network.api.NotificationApi
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.notifications.NotificationModel
import notificationmapping.NotificationMapper

class NotificationPagingSource(
    private val notificationApi: NotificationApi
) : PagingSource<Int, NotificationModel>() {

    /**
     * Null before the first load, then set after every successful page.
     */
    private var lastId: Long? = null

    override fun getRefreshKey(state: PagingState<Int, NotificationModel>): Int? {
        return state.anchorPosition?.let {
            // For example, a nextKey of 21 gives 22; when nextKey is null, the result comes from
            // prevKey, which is always null here.
            state.closestPageToPosition(it)?.nextKey?.plus(1)
                ?: state.closestPageToPosition(it)?.prevKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NotificationModel> {
        return try {
            val page = params.key ?: 0
            val response = notificationApi.getNotifications(20, lastId)
            val body = response.body()
            if (response.isSuccessful && body?.data != null) {
                val notifications = body.data.mapNotNull { NotificationMapper.toNotificationModel(it) }
                // If the mapper drops every entry, the cursor becomes 0.
                lastId = (notifications.lastOrNull()?.id ?: 0L)
                // A full page of 20 gets a next key (page 0 gives 21, page 21 gives 41); a shorter
                // page ends the list.
                LoadResult.Page(
                    data = notifications,
                    prevKey = null,
                    nextKey = if (notifications.size >= 20) if (page == 0) 21 else page + 20 else null
                )
            } else {
                LoadResult.Error(Exception("Result is not successful"))
            }
        } catch (e: Exception) {
            LoadResult.Error(Exception(e.message))
        }
    }

    companion object
}
