/*
 * Models a moving map marker and precomputes the positions and headings for drawing it between a
 * start and an end reading. calculateSteps fills stepsLatLng and stepsAngle inside a coroutine
 * launched on AppScope, so the lists fill after the call returns and may still be empty when first
 * read. endPoint and startLatLng turn the coordinate lists into Mapbox points. equals and hashCode
 * compare every constructor property but not the step lists.
 */
package am.quanoza.main.app.models

import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point
import coroutines.AppScope
import kotlinx.coroutines.launch

data class PartnerDomain(
    val type: Int = 0,
    val speed: Double = 0.0,
    val startLoc: List<Double>? = null,
    val endLoc: List<Double> = listOf(),
    val startPoint: Point? = null,
    val endPoint: Point,
    val driverId: String = "",
    val startDir: Double? = null,
    var endDir: Double = 0.0,
    val iconId: String = "",
    val sourceId: String = "",
    val layerId: String = "",
) {
    var stepsLatLng: ArrayList<LatLng> = arrayListOf()
    var stepsAngle: ArrayList<Double> = arrayListOf()

    /**
     * Each call appends to the lists and never clears them, so a second call adds another 36
     * entries to each list.
     */
    fun calculateSteps() = AppScope.scope().launch {
        if (startLoc.isNullOrEmpty().not()) {
            val steps = 35.toDouble()
            // The delta is divided by 35 while the loop runs over 0..35 inclusive, giving 36
            // points from start to end. For example, latitude 10 to 17 gives steps of 0.2, and i=5
            // lands on 11.0. endLoc must hold at least two values.
            val latStep = (endLoc[0] - startLoc!![0]) / steps
            val lngStep = (endLoc[1] - startLoc[1]) / steps
            for (i in 0..35) {
                val latLng = LatLng(
                    startLoc[0] + latStep * i,
                    startLoc[1] + lngStep * i
                )
                stepsLatLng.add(latLng)
            }
        }
        if (startDir != null) {
            if (startDir != endDir) {
                val d = endDir - startDir
                // The angle is interpolated linearly with no wrap-around. For example, 10 to 80
                // gives r=2 and the angles 10, 12, and so on up to 80.
                val r = d / 35
                for (i in 0..35) {
                    val a = startDir + (i * r)
                    stepsAngle.add(a)
                }
            } else {
                // In both fallback branches every one of the 36 entries is endDir, so stepsAngle
                // always gains 36 values.
                for (i in 0..35) {
                    stepsAngle.add(endDir)
                }
            }
        } else {
            for (i in 0..35) {
                stepsAngle.add(endDir)
            }
        }
    }

    fun endPoint(): Point {
        // endLoc is stored as latitude then longitude, and fromLngLat takes longitude first.
        return Point.fromLngLat(
            endLoc[1],
            endLoc[0]
        )
    }

    fun startLatLng(): Point? {
        if (startLoc != null) return Point.fromLngLat(
            startLoc[0],
            startLoc[1]
        )
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerDomain) return false

        if (type != other.type) return false
        // Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches Double.hashCode.
        if (speed.compareTo(other.speed) != 0) return false
        if (startLoc != other.startLoc) return false
        if (endLoc != other.endLoc) return false
        if (startPoint != other.startPoint) return false
        if (endPoint != other.endPoint) return false
        if (driverId != other.driverId) return false
        if (startDir != other.startDir) return false
        if (endDir.compareTo(other.endDir) != 0) return false
        if (iconId != other.iconId) return false
        if (sourceId != other.sourceId) return false
        if (layerId != other.layerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + speed.hashCode()
        result = 31 * result + (startLoc?.hashCode() ?: 0)
        result = 31 * result + endLoc.hashCode()
        result = 31 * result + (startPoint?.hashCode() ?: 0)
        result = 31 * result + endPoint.hashCode()
        result = 31 * result + driverId.hashCode()
        result = 31 * result + (startDir?.hashCode() ?: 0)
        result = 31 * result + endDir.hashCode()
        result = 31 * result + iconId.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + layerId.hashCode()
        return result
    }

    /**
     * Only type, startLoc, endLoc and driverId are printed.
     */
    override fun toString(): String {
        return "PartnerDomain{" +
                "\n\ttype=" + type +
                ", startLoc=" + startLoc +
                ", endLoc=" + endLoc +
                ", driverId='" + driverId + '\'' +
                "\n\t}"
    }
}
