/*
 * Pairs a start and an end point in one Parcelable value.
 */
package am.quanoza.main.app.data.shuttle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Coordinates(
    val start: Start,
    val end: End
):Parcelable
