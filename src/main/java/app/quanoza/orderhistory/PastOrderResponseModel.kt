/*
 * Holds one past order decoded by kotlinx.serialization, mapping JSON keys to nullable properties
 * and converting type_id through CarTypeSerializer.
 */
package app.quanoza.orderhistory

import app.model5.CarType
import app.model5.CarTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With every property defaulting to null, absent keys decode as null; the class-level SerialName
 * names the serial descriptor, used as the discriminator in polymorphic JSON, not as a key.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.PastOrderResponseModel")
class PastOrderResponseModel(
    @SerialName("order_id") val orderId: Long? =null,
    @SerialName("service_id") val serviceId: Int? =null,
    @SerialName("type_id") @Serializable(with = CarTypeSerializer::class) val carType: CarType? = null,
    @SerialName("address_from") val addressFrom: String? =null,
    @SerialName("address_to") val addressTo: String? =null,
    @SerialName("distance") val distance: String? =null,
    @SerialName("time") val time: String? =null,
    @SerialName("fare") val fare: Int? =null,
    @SerialName("currency") val currency: String? =null,
    @SerialName("completed_at") val completedAt: String? =null,
    @SerialName("historyId") val historyId: Int? =null,
    @SerialName("company") val company: String? =null
)
