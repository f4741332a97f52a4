package order.model

import android.os.Parcelable
import app.address.chooser.LocationModel
import kotlinx.parcelize.Parcelize

/**
 * Shuttle or preorder details of an order; isPreorder tells which of the two it came from.
 */
@Parcelize
data class TripNotice(
    val title: String?,
    val subtitle: String?,
    val id: Long,
    val description: String?,
    val icon: String?,
    val duration: Int?,
    val points: List<LocationModel>,
    val isPreorder: Boolean
) : Parcelable
