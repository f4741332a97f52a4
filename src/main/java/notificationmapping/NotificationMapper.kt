package notificationmapping

import app.notifications.NotificationModel
import app.notifications.NotificationStatus
import notification2.NotificationResponseModel

/** Turns one notification of the list response into the model the list shows. */
object NotificationMapper {
    fun toNotificationModel(response: NotificationResponseModel): NotificationModel =
        NotificationModel(response.id, response.type, response.title, response.description,
            NotificationStatus.fromValue(response.status), response.createdAt)
}
