/*
 * Models a tips employee record decoded with kotlinx.serialization. The id, uid, payment processor
 * list and tip amount list have no defaults, so decoding fails if any of their keys is missing.
 * Every other field falls back to null when its key is absent.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Several Kotlin names differ from their JSON keys, such as position mapping to profession. The
 * three payment-type keys all share one model type.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tips.TipsEmployeeResponseModel")
data class TipsEmployeeResponseModel(
    @SerialName("id")
    val id: Long,
    @SerialName("uid")
    val uid: String,
    @SerialName("paymentProcessors")
    val paymentProcessors: List<PaymentProcessorResponseModel>,
    @SerialName("tipAmounts")
    val tipAmounts: List<TipAmountResponseModel>,
    @SerialName("position")
    val profession: String? = null,
    @SerialName("account")
    val accountModel: AccountResponseModel? = null,
    @SerialName("company")
    val companyModel: CompanyResponseModel? = null,
    @SerialName("privovan")
    val privovanModel: AccountPaymentTypeResponseModel? = null,
    @SerialName("idram")
    val idramModel: AccountPaymentTypeResponseModel? = null,
    @SerialName("stripe")
    val stripeModel: AccountPaymentTypeResponseModel? = null
)
