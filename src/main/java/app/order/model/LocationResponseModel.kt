/*
 * Holds an optional latitude and longitude pair, decoded from the JSON keys lat and lng and
 * passable between Android components as a Parcelable.
 */
package app.order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.LocationResponseModel")
class LocationResponseModel(
    @SerialName("lat") val lat: Double? = null,
    @SerialName("lng") val lng: Double? = null
) : Parcelable
