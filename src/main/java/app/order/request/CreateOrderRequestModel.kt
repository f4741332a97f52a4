package app.order.request

import app.model.addresses.AddressRequestModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only paymentId has no default, so every order must carry a payment. Some JSON keys differ from
 * property names: paymentId is sent as userPaymentId, paymentProfileId as profileId,
 * selectedPurposeId as orderPurposeId.
 */
@Serializable
class CreateOrderRequestModel(
    // Идентификатор промокода, если был введен
    @SerialName("promo")
    var promo: String? = null,

    // Идентификатор тарифа, если выбран
    @SerialName("tariffId")
    var tariffId: Int? = null,

    // Идентификатор оплаты
    @SerialName("userPaymentId")
    var paymentId: Long,

    // Идентификатор профиля, от которого делается заказ
    @SerialName("profileId")
    var paymentProfileId: Int? = null,

    // Комментарий в заказе
    @SerialName("comment")
    var comment: String? = null,

    @SerialName("dnd")
    var dnd: Boolean? = null,

    // Айди выбранных опций
    @SerialName("options")
    var options: List<Long>? = null,

    // Цена
    @SerialName("fareEstimate")
    var fareEstimate: Double? = null,

    // Минимальная цена
    @SerialName("minFare")
    var minFare: Double? = null,

    // Список адресов
    @SerialName("addresses")
    var addresses: List<AddressRequestModel>? = null,

    // Цель заказа
    @SerialName("orderPurposeId")
    var selectedPurposeId: Long? = null
)
