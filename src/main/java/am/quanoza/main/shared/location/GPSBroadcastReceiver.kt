package am.quanoza.main.shared.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.map.FeatureToggle

/** Follows the location providers being switched on or off (PROVIDERS_CHANGED_ACTION) into [FeatureToggle]. */
class GPSBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != LocationManager.PROVIDERS_CHANGED_ACTION) return
        val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)
        // Either GPS or network counts as enabled, as in isLocationEnabled.
        val enabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true ||
                locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
        FeatureToggle.setState(
            if (enabled) FeatureToggle.ToggleState.ENABLED else FeatureToggle.ToggleState.DISABLED
        )
    }
}
