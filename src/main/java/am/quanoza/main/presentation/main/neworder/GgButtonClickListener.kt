/*
 * Throttled click listener that opens the tariffs screen through the fragment and then logs a
 * gg_button_click analytics event.
 */
package am.quanoza.main.presentation.main.neworder

import analytics.Analytics
import android.os.SystemClock
import kotlin.jvm.internal.Ref

class GgButtonClickListener(
    private val lastClickTime: Ref.LongRef,
    private val throttleTimeMs: Long,
    private val fragment: NewOrderFragment
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // Clicks arriving sooner than throttleTimeMs after the last accepted one are ignored
        if (currentTime - lastClickTime.element >= throttleTimeMs) {
            lastClickTime.element = currentTime
            // Navigation runs before logging, so if openTariffsFragments throws, no event is
            // recorded although the timestamp has already moved.
            fragment.openTariffsFragments()
            Analytics.logEvent("gg_button_click")
        }
    }
}
