/*
 * Describes one sampled point (coordinates, speed, direction and a timestamp string), decoded from
 * JSON and parcelable for Android.
 */
package app.orderhistory.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent keys still decode, and datetime stays unparsed text.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.details.PathResponseModel")
@Parcelize
class PointData(
    @SerialName("lat")
    val lat: Double? = null,
    @SerialName("lng")
    val lng: Double? = null,
    @SerialName("speed")
    val speed: Double? = null,
    @SerialName("datetime")
    val datetime: String? = null,
    @SerialName("direction")
    val direction: Double? = null
) : Parcelable
