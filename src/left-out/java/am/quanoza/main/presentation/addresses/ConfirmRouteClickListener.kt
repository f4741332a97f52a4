/*
 * Throttles clicks on route confirmation. If the order is not editable, it shows an error alert
 * whose dismissal runs ReloadAction. Otherwise it shows the progress layout, asks the view model
 * to confirm the route and logs an analytics event.
 */
package am.quanoza.main.presentation.addresses

import android.os.SystemClock
import android.view.View

import analytics.Analytics

import app.ui.binding.MapScreenBinding
import app.resources.StyleIds

import kotlin.jvm.internal.Ref

class ConfirmRouteClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: EditOrderAddressesFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // A click within interval ms of the last accepted one is ignored. For example, with last
        // 5000, now 5300 and interval 500, the difference is 300, so the click returns here.
        if (now - lastClick.element < interval) return
        lastClick.element = now
        if (!fragment.isEditableOf()) {
            fragment.showAlertOf(isInfo = false, message = fragment.getString(StyleIds.editUnavailableMessage), onDismiss = ReloadAction(fragment))
            return
        }
        (fragment.binding as MapScreenBinding?)?.progressBarLayout?.visibility = View.VISIBLE
        // Sends every address except the first, and passes HideBannerAction so the progress layout
        // shown above can be hidden again.
        fragment.routeViewModelOf()
            .confirmRouteChange(fragment.orderIdOf(), fragment.addressesOf().drop(1), HideBannerAction(fragment))
        Analytics.logEvent(
            "route_change_confirm_click",
            "screen_type" to Analytics.Screen.IN_ORDER.title
        )
    }
}
