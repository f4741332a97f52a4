/*
 * Holds a partner's car type, position, speed, id and mutable direction.
 */
package order.model

import app.model5.CarType

data class PartnerDomainModel(
    val carType: CarType?,
    val speed: Double,
    val lat: Double,
    val lng: Double,
    val driverId: String,
    var direction: Double,
)
