/*
 * Sets the secondary button's location icon on each camera state emission. Location service is
 * checked first, then fine-location permission, and either failing shows the off icon and stops.
 * Once both pass, FREE asks the fragment for a location, while BUSY and FLY show the inactive
 * icon.
 */
package am.quanoza.main.presentation.main.neworder

import app.ui.binding.HomeScreenBinding
import app.session2.hasFineLocationPermission
import app.session2.isLocationEnabled
import app.resources.DrawableRes
import ru.alneria.sdk.map.CameraState

internal class MapMarkerUpdater(private val fragment: NewOrderFragment, private val binding: HomeScreenBinding) : suspend (CameraState) -> Unit {
    override suspend fun invoke(state: CameraState) {
        // Without location service or permission the button shows the disabled icon
        val activity = fragment.activity
        if (activity == null || !activity.isLocationEnabled()) {
            binding.fabSecondary.setImageResource(DrawableRes.myLocationOff)
            return
        }
        // The activity is read again here; a null result also leads to the off icon.
        val currentActivity = fragment.activity
        if (currentActivity == null || !currentActivity.hasFineLocationPermission()) {
            binding.fabSecondary.setImageResource(DrawableRes.myLocationOff)
            return
        }
        when (state) {
            CameraState.FREE -> {
                // No icon is set in this branch itself.
                fragment.requestLocationFor()
            }
            CameraState.BUSY,
            CameraState.FLY -> {
                binding.fabSecondary.setImageResource(DrawableRes.myLocationInactive)
            }
        }
    }
}
