/*
 * Holds a maintenance reply decoded by kotlinx.serialization; both fields may be absent and
 * default to null.
 */
package maintenance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MaintenanceResponseModel(
  @SerialName("Message")
  val message: String? = null,

  @SerialName("Retry-After")
  val retryAfter: Long? = null
)
