/*
 * Describes a stored payment method read from JSON and passable in Android bundles.
 */
package app.order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name is a var and can be reassigned after decoding; the rest stay fixed.
 */
@Parcelize
@Serializable
data class OrderPaymentResponseModel(
    @SerialName("name")
    var name: String? = null,

    @SerialName("id")
    val id: Int? = null,

    @SerialName("default")
    val _default: Boolean? = null,

    @SerialName("cardNumber")
    val cardNumber: String? = null,

    @SerialName("cardName")
    val cardName: String? = null,

    @SerialName("cardType")
    val cardType: String? = null,
) : Parcelable
