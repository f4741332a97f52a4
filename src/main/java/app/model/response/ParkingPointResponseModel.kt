/*
 * Serializable, parcelable point holding latitude, longitude and snap distance, each null when the
 * payload omits it.
 */
package app.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ParkingPointResponseModel(
        @SerialName("lat")
        val lat: Double? = null,
        @SerialName("snapDistance")
        val snapDistance: Double? = null,
        @SerialName("lng")
        val lng: Double? = null)
    : Parcelable{

    /**
     * Null fields print as the text null, for example {null,null}.
     */
    override fun toString(): String {
        return "ParkingPoints{LatLng= {$lat,$lng}," +
               " snapDistance=$snapDistance}"
    }
}
