/*
 * Handles taps on the current-location button, dropping taps that come too fast; an accepted tap
 * starts the fragment's location helper and logs an analytics event.
 */
package am.quanoza.main.presentation.main.neworder

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class CurrentLocationClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: NewOrderFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // With interval 500 and last accepted tap at 1000, a tap at 1300 is ignored and one at
        // 1500 passes.
        if (now - lastClick.element >= interval) {
            lastClick.element = now
            fragment.locationHelper.start()
            analytics.Analytics.logEvent("current_location_button_click")
        }
    }
}
