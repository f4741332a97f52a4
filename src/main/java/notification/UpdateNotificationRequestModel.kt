/*
 * A serializable request body that carries notification ids under "ids" and an optional all-read
 * flag under "all".
 */
package notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.notification.UpdateNotificationRequestModel")
data class UpdateNotificationRequestModel(
    @SerialName("ids")
    val ids: List<Long>,
    @SerialName("all")
    val isAllRead: Boolean? = null
)
