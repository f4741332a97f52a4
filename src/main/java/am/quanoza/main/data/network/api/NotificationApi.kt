/*
 * Declares cursor-paged notification listing plus delete, mark-read and mark-seen calls. Delete
 * and mark-read return a list of notifications, while mark-seen returns only the envelope.
 */
package am.quanoza.main.data.network.api

import app.model.response.ResponseModel
import kotlin.Unit
import notification.UpdateNotificationRequestModel
import notification2.NotificationResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationApi {
    /**
     * limit sets the page size. A null cursor leaves the cursor parameter out of the URL entirely.
     */
    @GET("customers/accounts/notifications")
    suspend fun getNotifications(
        @Query("limit") pageSize: Int,
        @Query("cursor") cursor: Long?,
    ): Response<ResponseModel<List<NotificationResponseModel>>>

    /**
     * All ids travel in one String query value, so joining several ids into that string is up to
     * the caller.
     */
    @DELETE("customers/accounts/notifications")
    suspend fun deleteNotificationsByIds(
        @Query("ids") idList: String
    ): Response<ResponseModel<List<NotificationResponseModel>>>


    @POST("customers/accounts/notifications/read")
    suspend fun markNotificationsAsRead(
        @Body request: UpdateNotificationRequestModel
    ): Response<ResponseModel<List<NotificationResponseModel>>>


    @POST("customers/accounts/notifications/seen")
    suspend fun markNotificationsAsSeen(
        @Body request: UpdateNotificationRequestModel
    ): Response<ResponseModel<Unit>>
}
