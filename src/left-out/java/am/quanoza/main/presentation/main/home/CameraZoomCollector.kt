/*
 * Applies a camera position to the home screen. A null position or a null zoom ends the call
 * before anything changes.
 */
package am.quanoza.main.presentation.main.home

import ru.alneria.sdk.map.CameraPosition

internal class CameraZoomCollector(
    private val fragment: HomeFragment
) {
    suspend fun invokeForPosition(position: CameraPosition?) {
        val camera = position ?: return
        val zoom = camera.zoom?.value ?: return
        val bearing = camera.bearing.value != 0.0

        if (zoom < 14f) {
            fragment.getMapFeatures()?.clearMarkers()
        }

        // The view only reacts to clicks while the map is rotated.
        fragment.getBinding()?.firstDivider?.apply {
            isClickable = bearing
            isFocusable = bearing
        }

        // Emits true from zoom 15 up, so 14.9 emits false and 15.0 emits true.
        fragment.getLocationPinController()?.flow?.emit(zoom >= 15f)
    }
}
