/*
 * Holds an id, an optional address and required coordinates, passed between components as a
 * Parcelable.
 */
package am.quanoza.main.app.data.shuttle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Start(
    val id: Int,
    val address: String? = null,
    val lng: Double,
    val lat: Double
) : Parcelable
