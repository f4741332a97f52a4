/*
 * Decodes a socket message with kotlinx.serialization, mapping the JSON key data to datax;
 * notifyType is MENU only when type equals menu, and OTHER otherwise, including null.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocketDataModel(
  @SerialName("data")
  val datax: DataX? = null,
  val type: String? = null
) {
  val notifyType: NotifyType
    get() {
      return when {
        type == "menu" -> NotifyType.MENU
          else -> NotifyType.OTHER
      }
    }
}
