/*
 * Lists the statuses that a delete-account error response may report.
 */
package profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.profile.DeleteAccountErrorStatus")
enum class DeleteAccountErrorStatus {
    /**
     * Each constant's serial name matches its own name, so JSON text maps one to one onto
     * constants.
     */
    @SerialName("IN_ORDER") IN_ORDER,
    @SerialName("PENDING_PAYMENT") PENDING_PAYMENT,
    @SerialName("NOT_ALLOWED") NOT_ALLOWED,
}
