/*
 * Click listener that reloads tariffs through the fragment's refreshTariffs, accepting at most one
 * click per throttle interval.
 */
package am.quanoza.main.presentation.main.tariffs

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledReloadClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            // Only accepted clicks move the stored time, so a burst of taps triggers one reload,
            // not a rolling delay.
            lastClickRef.element = elapsedRealtime
            fragment.refreshTariffs()
        }
    }
}
