/*
 * Holds one optional latitude and longitude point, which can be parcelled and serialized with
 * kotlinx.serialization.
 */
package am.quanoza.main.app.data.shuttle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class RouteItem(
    val lat: Double? = null,
    val lng: Double? = null
) : Parcelable
