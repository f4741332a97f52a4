package app.orderhistory.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One address of a history order; every field defaults to null.
 */
@Serializable
@Parcelize
class TextNumber(
    @SerialName("address")
    val address: String? = null,
    @SerialName("lat")
    val latitude: Double? = null,
    @SerialName("lng")
    val longitude: Double? = null
) : Parcelable
