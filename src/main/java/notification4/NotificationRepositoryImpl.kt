/*
 * Serves notifications to callers. Marking as read and deleting are each wrapped in
 * networkHelper.proceed, which hands back a Flow of Resource around the API reply. The list is
 * paged by a Pager that calls the factory for a new NotificationPagingSource each time it needs
 * one, and keeps the latest in pagingSource.
 */
package notification4

import androidx.paging.PagingData
import app.notifications.NotificationModel
import kotlinx.coroutines.flow.Flow
import notification2.NotificationResponseModel
import resource.Resource

internal class NotificationRepositoryImpl(
    private val networkHelper: app.auth.ChainInterceptor,
    private val notificationApi: am.quanoza.main.data.network.api.NotificationApi,
) : NotificationRepository {
    // Most recent paging source created by the pager.
    private var pagingSource: paging.NotificationPagingSource? = null

    override fun markAsRead(ids: List<String>, isRead: Boolean?): Flow<Resource<List<NotificationResponseModel>>> =
        networkHelper.proceed {
            // toLong throws NumberFormatException on any non-numeric id.
            notificationApi.markNotificationsAsRead(notification.UpdateNotificationRequestModel(ids.map { it.toLong() }, isRead))
        }

    override fun deleteNotifications(ids: List<String>): Flow<Resource<List<NotificationResponseModel>>> =
        networkHelper.proceed {
            // Ids go as one bracketed string, so listOf("4","7") becomes "[4,7]".
            notificationApi.deleteNotificationsByIds(ids.joinToString(separator = ",", prefix = "[", postfix = "]"))
        }

    override fun getNotifications(): Flow<PagingData<NotificationModel>> {
        // Pages of 20, first load also 20; the next page loads within 15 items of the end.
        val c = androidx.paging.PagingConfig(
            pageSize = 20,
            prefetchDistance = 15,
            enablePlaceholders = false,
            initialLoadSize = 20,
        )
        return androidx.paging.Pager(config = c, pagingSourceFactory = {
            val src = paging.NotificationPagingSource(notificationApi)
            pagingSource = src
            src
        }).flow
    }
}
