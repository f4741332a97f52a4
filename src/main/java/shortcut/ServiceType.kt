package shortcut

import kotlinx.serialization.SerialName

/** The key of a shortcut's service, read from the shortcut details' "key". */
enum class ServiceType {
    @SerialName("delivery_main") DELIVERY,
    @SerialName("evacuator_main") EVACUATOR,
    @SerialName("shuttle_main") SHUTTLE,
    @SerialName("tip_main") TIP,
    @SerialName("truck_main") TRUCK
}
