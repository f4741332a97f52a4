/*
 * Describes the body of a request to create a preorder, which kotlinx.serialization encodes under
 * the key named in each SerialName annotation.
 */
package app.preorder

import app.model.addresses.AddressRequestModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only paymentId lacks a default, so it must be passed in and decoding fails without it. Under the
 * default Json setting encodeDefaults = false, any field still equal to its null default is left
 * out of the encoded output.
 */
@Serializable
data class CreatePreorderRequestModel(
        @SerialName("promo")var promo: String? = null,
        @SerialName("tariff_id")var tariffId: Int? = null,
        @SerialName("payment_id")var paymentId: Long,
        @SerialName("profile_id")var paymentProfileId: Int? = null,
        @SerialName("comment")var comment: String? = null,
        @SerialName("dnd")var dnd: Boolean? = null,
        @SerialName("options")var options: List<Long>? = null,

        @SerialName("fare_estimate")var fareEstimate: Double? = null,
        @SerialName("preorder_overage_price")var preorderOveragePrice: Double? = null,
        @SerialName("addresses")var addresses: List<AddressRequestModel>? = null,
        @SerialName("dispatch_time")var dispatchTimeISO: String? = null,
        @SerialName("orderPurposeId")var selectedPurposeId: Long? = null,
        @SerialName("distance")val distance: Int? = null,
        @SerialName("duration")val duration: Int? = null,
        @SerialName("polyline")val polyline: String? = null,



        )
