/*
 * Holds one failed order decoded by kotlinx.serialization; each property reads the JSON key named
 * in its SerialName, and carType is converted through CarTypeSerializer.
 */
package app.quanoza.orderhistory

import app.model5.CarType
import app.model5.CarTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a response missing any key still decodes; the car type key
 * here is typeId, unlike type_id in PastOrderResponseModel.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.FailedOrderResponseModel")
class FailedOrderResponseModel(
    @SerialName("order_id") val orderId: Long? =null,
    @SerialName("service_id") val serviceId: Int? =null,
    @SerialName("typeId") @Serializable(with = CarTypeSerializer::class) val carType: CarType? = null,
    @SerialName("address_from") val addressFrom: String? =null,
    @SerialName("address_to") val addressTo: String? =null,
    @SerialName("distance") val distance: String? =null,
    @SerialName("time") val time: String?=null,
    @SerialName("fare") val fare: Int? =null,
    @SerialName("currency") val currency: String? =null,
    @SerialName("completed_at") val completedAt: String? =null,
    @SerialName("historyId") val historyId: Int? =null,
    @SerialName("charging_status") val chargingStatus: String?=null
)
