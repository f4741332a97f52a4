/*
 * Serializable response model for a customer care entry: its id, a type and a display text for
 * that type.
 */
package app.quanoza.orderhistory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property carId is read from the key "careId". Every field defaults to null, so absent keys
 * decode as null.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.CustomerCareResponseModel")
data class CustomerCareResponseModel(
    @SerialName("careId")
    val carId: Long? = null,
    @SerialName("careType")
    val careType: String? = null,
    @SerialName("careTypeText")
    val careTypeText: String? = null
)
