package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tariff.model.TariffOption

/**
 * Модель ответа с данными заказа.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.SharedOrderResponseModel")
data class SharedOrderResponseModel(
    /** Позиция водителя (если она есть). */
    @SerialName("location") val driverLocation: List<Double>? = null,
    @SerialName("car") val car: Car? = null,
    @SerialName("driver") val driver: OrderDriverResponseModel? = null,
    @SerialName("user") val user: OrderUserResponseModel? = null,
    @SerialName("carType") val carType: OrderCarTypeResponseModel? = null,
    @SerialName("userId") val userId: Int? = null,
    /** ID заказа. */
    @SerialName("orderId") val orderId: Long? = null,
    @SerialName("comment") val comment: String? = null,
    @SerialName("longitude") val longitude: Double? = null,
    @SerialName("latitude") val latitude: Double? = null,
    @SerialName("bearing") val bearing: Double? = null,
    @SerialName("speed") val speed: Float? = null,
    @SerialName("country") val country: String? = null,
    @SerialName("shuttle") val orderShuttleDetailsResponseModel: app.order.model.ShuttleDetailsResponseModel? = null,
    @SerialName("preorder") val preorderDetailsResponseModel: app.order.model.ShuttleDetailsResponseModel? = null,
    @SerialName("options") val tariffOptions: List<TariffOption>? = null,
    @SerialName("statusId")
    @Serializable(with = OrderStatusSerializer::class)
    val statusId: OrderStatus? = null,
    @SerialName("addresses") val addresses: List<OrderAddressResponseModel>? = null,
    @SerialName("concluding_order") val concludingOrder: am.quanoza.main.app.models.order.ConcludingOrderModel? = null,
    @SerialName("arrivedAt") val arrivedAtTimestampInSeconds: Long? = null,
    @SerialName("estimation") val estimation: OrderEstimateResponseModel? = null,
    @SerialName("expiresAt") val expiresAt: Long? = null,
    /** Опциональное значение `create_date`. */
    @SerialName("create_date") val createdDate: String? = null
)
