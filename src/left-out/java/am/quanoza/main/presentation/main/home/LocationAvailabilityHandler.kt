/*
 * Turns availability values into alert changes on the fragment: AVAILABLE dismisses the alert, and
 * UNAVAILABLE requests one unless one of the checks below stops it.
 */
package am.quanoza.main.presentation.main.home

import app.map.Availability
import app.map.AvailabilityStore
import app.network.NetworkUtil

internal class LocationAvailabilityHandler(private val fragment: HomeFragment) : suspend (Availability) -> Unit {
    override suspend operator fun invoke(availability: Availability) {
        when (availability) {
            Availability.UNAVAILABLE -> {
                // No alert while the store reports availability and the device is connected
                if (AvailabilityStore.isAvailable()) {
                    // With no context there is no connectivity check, so the handler returns
                    // without showing an alert.
                    val context = fragment.context ?: return
                    if (NetworkUtil.isConnected(context)) return
                }

                val activity = fragment.activity
                // A missing or finishing activity cannot host the alert, so no request is made.
                if (activity == null || activity.isFinishing) return
                val alertDialog = HomeFragment.getAlertDialog(fragment)
                // An alert that is already visible is left alone, so repeated UNAVAILABLE values
                // do not request duplicates.
                if (alertDialog != null && alertDialog.isVisible) return
                HomeFragment.onAlertRequested(fragment)
            }

            Availability.AVAILABLE -> {
                HomeFragment.dismissAlert(fragment)
            }
        }
    }
}
