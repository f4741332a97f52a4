/*
 * Click listener that calls the fragment's showTariffs with true, accepting at most one click per
 * throttle interval.
 */
package am.quanoza.main.presentation.main.tariffs

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledShowClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            // With throttleMillis 1000 and the last accepted click at 5000 ms, a tap at 5999 is
            // ignored and one at 6000 shows the tariffs.
            lastClickRef.element = elapsedRealtime
            fragment.showTariffs(true)
        }
    }
}
