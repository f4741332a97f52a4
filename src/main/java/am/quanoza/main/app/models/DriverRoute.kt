/*
 * Holds one driver position update decoded from JSON, with coordinates, speed, direction, order
 * and socket.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DriverRoute {
    /**
     * The JSON key "user" fills driverId; setters are private, so values come only from decoding.
     */
    @SerialName("user")
    var driverId: Int? = null
        private set
    var socket: String? = null
        private set
    var lng: Double? = null
        private set
    var lat: Double? = null
        private set
    var orderId: String? = null
        private set
    var speed: Double? = null
        private set
    var direction: Double? = null
        private set
}
