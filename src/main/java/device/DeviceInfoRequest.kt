package device

import kotlinx.serialization.Serializable

/** Body of PUT auth/devices: the push token and what the device is. */
@Serializable
data class DeviceInfoRequest(
    val deviceToken: String,
    val language: String,
    val os: String,
    val osVersion: String,
    val brand: String,
    val model: String,
    val deviceUniqueId: String,
    val appVersion: String,
)
