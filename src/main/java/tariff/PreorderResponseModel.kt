package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Модель настроек предварительного заказа тарифа.
 */
@Serializable
data class PreorderResponseModel(
    @SerialName("enabled") val isEnabled: Boolean? = null,
    @SerialName("cancel_lock_interval") val cancelLockIntervalMinutes: Int? = null,
)
