/*
 * Click listener that calls the fragment's navigateBack at most once per throttle interval,
 * measured on the monotonic elapsed-realtime clock.
 */
package am.quanoza.main.presentation.main.tariffs

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledBackClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            // With throttleMillis 500 and the last accepted click at 1000 ms, a click at 1400 is
            // ignored and one at 1500 navigates.
            lastClickRef.element = elapsedRealtime
            fragment.navigateBack()
        }
    }
}
