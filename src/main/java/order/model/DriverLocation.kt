/*
 * Holds one deserialized driver position update, with the car type decoded by CarTypeSerializer
 * from the typeId field, and converts it into a PartnerDomainModel.
 */
package order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model5.CarType
import app.model5.CarTypeSerializer

@Serializable
@SerialName("am.quanoza.main.domain.model.order.DriverLocation")
class DriverLocation(
    @SerialName("orderId")
    val orderId: Long? = null,
    @SerialName("user")
    private val user: String? = null,
    @SerialName("lng")
    val lng: Double? = null,
    @SerialName("lat")
    val lat: Double? = null,
    @SerialName("speed")
    private val speed: Double? = null,
    @SerialName("direction")
    private val direction: Double? = null,
    @SerialName("typeId")
    @Serializable(with = CarTypeSerializer::class)
    private val carType: CarType? = null
) {

    /**
     * Missing numbers fall back to 0.0 and a missing user to a blank driver id, while carType
     * stays nullable and orderId is dropped. For example, a payload with only lat 40.1 yields lng
     * 0.0.
     */
    fun toModel(): PartnerDomainModel {
        return PartnerDomainModel(
            carType = carType,
            speed = speed ?: 0.0,
            direction = direction ?: 0.0,
            driverId = user ?: "",
            lat = lat ?: 0.0,
            lng = lng ?: 0.0
        )
    }
}
