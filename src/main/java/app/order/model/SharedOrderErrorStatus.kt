package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status of a shared order in error response
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.SharedOrderErrorStatus")
enum class SharedOrderErrorStatus {

    /**
     * This is the only declared status, and it is sent as "DELETED".
     */
    @SerialName("DELETED")
    DELETED;

}
