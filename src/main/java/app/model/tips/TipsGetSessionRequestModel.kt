/*
 * Serializable tip payload carrying amount, fee flag, comment, employee name and payment settings;
 * three properties are written under JSON keys that differ from their Kotlin names.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because destinationAccount defaults to null, callers may omit it, and kotlinx.serialization
 * skips default values unless encodeDefaults is enabled.
 */
@Serializable
data class TipsGetSessionRequestModel(
    @SerialName("uid")
    val uid: String,

    @SerialName("tipAmount")
    val tipAmount: Int,

    @SerialName("isGgFeeIncluded")
    val isGgFeeIncluded: Boolean,

    @SerialName("comment")
    val comment: String,

    @SerialName("employeeName")
    val employeeName: String,

    @SerialName("paymentProcessor")
    val paymentProcessorType: String,

    @SerialName("paymentCurrency")
    val paymentCurrencyType: String,

    @SerialName("destination")
    val destinationAccount: String? = null
)
