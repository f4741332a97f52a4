/*
 * Throttled click listener that opens drop-off address entry for the fragment and logs a
 * where_to_button_click analytics event.
 */
package am.quanoza.main.presentation.main.neworder

import am.quanoza.main.presentation.main.neworder.NewOrderFragment.Companion.openDropOffAddressFor
import analytics.Analytics
import android.os.SystemClock
import kotlin.jvm.internal.Ref

class WhereToClickListener(
    private val lastClickTime: Ref.LongRef,
    private val throttleTimeMs: Long,
    private val fragment: NewOrderFragment
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // Clicks arriving sooner than throttleTimeMs after the last accepted one are ignored
        if (currentTime - lastClickTime.element >= throttleTimeMs) {
            // Updated before the work runs, so taps inside the window are ignored even if
            // openDropOffAddressFor throws and logging never happens.
            lastClickTime.element = currentTime
            openDropOffAddressFor(fragment)
            Analytics.logEvent("where_to_button_click")
        }
    }
}
