/*
 * Throttled click listener that calls the main view model's secondaryClick at most once per
 * throttleTimeMs window.
 */
package am.quanoza.main.presentation.main.neworder

import am.quanoza.main.presentation.main.neworder.NewOrderFragment.Companion.getMainViewModelFor
import android.os.SystemClock
import kotlin.jvm.internal.Ref

class ThrottledSecondaryClickListener(
    private val lastClickTime: Ref.LongRef,
    private val throttleTimeMs: Long,
    private val fragment: NewOrderFragment
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // Clicks arriving sooner than throttleTimeMs after the last accepted one are ignored
        if (currentTime - lastClickTime.element >= throttleTimeMs) {
            // The timestamp lives in a LongRef the caller owns, so listeners built with the same
            // LongRef share one window and a tap on either blocks both.
            lastClickTime.element = currentTime
            getMainViewModelFor(fragment).secondaryClick()
        }
    }
}
