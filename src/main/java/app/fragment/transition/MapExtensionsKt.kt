/*
 * Extension helpers for a map SDK's Map and MapView: adding and removing a traffic layer,
 * flattening the camera, and switching touch gestures on and off, plus a day/night value picker
 * and coordinate rounding. The gesture functions all act through the view's nullable
 * gestureManager and do nothing while it is null. applyGestureSettings reads the stored
 * 3D-gestures preference. Call it after disableAllGestures or resetCameraOrientation to restore
 * the user's choice.
 */
package app.fragment.transition

import am.quanoza.main.presentation.main.initilizers.DGisInitializer
import app.session3.AppPreferences
import app.ui.util.ThemeModeManager
import android.content.Context
import android.view.View
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.Gesture
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Tilt
import ru.alneria.sdk.map.TrafficSource
import kotlin.math.round

/**
 * Keep the returned source, because removeTrafficSource needs that same instance to detach the
 * layer.
 */
fun Map.addTrafficSource(): TrafficSource {
    val trafficSource = TrafficSource(DGisInitializer.getOrCreateContext())
    this.addSource(trafficSource)
    return trafficSource
}

/**
 * Tilt and rotation are locked before the move so the flattened view stays flat. The camera keeps
 * its point and zoom and only gets zero tilt and zero bearing.
 */
fun MapView.resetCameraOrientation(map: Map) {
    gestureManager?.disableGesture(Gesture.TILT)
    gestureManager?.disableGesture(Gesture.ROTATION)

    val defaultTilt: Tilt = Tilt(0.0f)
    val defaultBearing: Bearing = Bearing(0.0)
    val currentPosition = map.camera.position
    val newCameraPosition = CameraPosition(currentPosition.point, currentPosition.zoom, defaultTilt, defaultBearing)

    map.camera.move(newCameraPosition)
}

fun MapView.disableAllGestures() {
    Gesture.entries.forEach { gesture ->
        gestureManager?.disableGesture(gesture)
    }
}

fun MapView.enableTiltAndRotation() {
    gestureManager?.enableGesture(Gesture.TILT)
    gestureManager?.enableGesture(Gesture.ROTATION)
}

/**
 * Tilt and rotation follow the 3D-gestures preference, and every other gesture is switched on
 * regardless.
 */
fun MapView.applyGestureSettings() {
    Gesture.entries.forEach { gesture ->
        when (gesture) {
            Gesture.ROTATION, Gesture.TILT -> {
                if (AppPreferences.instance.is3dGesturesEnabled) {
                    gestureManager?.enableGesture(gesture)
                } else {
                    gestureManager?.disableGesture(gesture)
                }
            }

            else -> gestureManager?.enableGesture(gesture)
        }
    }
}

/**
 * Returns night while dark mode is active and day otherwise.
 */
fun chooseVariant(context: Context, day: Int, night: Int): Int = if (ThemeModeManager.isDarkMode()) night else day

fun MapView.bind(rootView: View) {
}

fun Map.removeTrafficSource(trafficSource: TrafficSource){
    this.removeSource(trafficSource)
}

/**
 * Worked example: 12.34567891 × 1e6 = 12345678.91, which rounds to 12345679 and divides back to
 * 12.345679. Exact halves round to even.
 */
fun Double.roundSixDecimals(): Double = round(this * 1000000.0) / 1000000.0
