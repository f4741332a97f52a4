/*
 * Handles clicks that open pickup address entry and log an analytics event, dropping taps that
 * come too fast.
 */
package am.quanoza.main.presentation.main.neworder

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class PickupAddressClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: NewOrderFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.element >= interval) {
            // The timestamp is set before opening, so a second tap during a slow open is still
            // rejected until the interval passes.
            lastClick.element = now
            fragment.openPickUpAddress()
            analytics.Analytics.logEvent("pickup_address_click")
        }
    }
}
