package notification4

import androidx.paging.PagingData
import app.notifications.NotificationModel
import kotlinx.coroutines.flow.Flow
import notification2.NotificationResponseModel
import resource.Resource

/** The user's notifications: the paged list, marking as read and deleting; implemented by NotificationRepositoryImpl. */
interface NotificationRepository {
    fun markAsRead(ids: List<String>, isRead: Boolean? = null): Flow<Resource<List<NotificationResponseModel>>>

    fun deleteNotifications(ids: List<String>): Flow<Resource<List<NotificationResponseModel>>>

    fun getNotifications(): Flow<PagingData<NotificationModel>>
}
