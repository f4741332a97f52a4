/*
 * Click listener that calls the fragment's refreshTariffs, dropping clicks that fall within the
 * throttle interval after the last accepted one.
 */
package am.quanoza.main.presentation.main.tariffs

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledRefreshClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            // With throttleMillis 300 and the last accepted click at 2000 ms, clicks before 2300
            // are dropped and a click at 2300 refreshes.
            lastClickRef.element = elapsedRealtime
            fragment.refreshTariffs()
        }
    }
}
