/*
 * Click listener that calls the fragment's toggleTariffs, ignoring clicks that arrive within the
 * throttle interval.
 */
package am.quanoza.main.presentation.main.tariffs

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledToggleClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            // Throttling keeps a quick double tap from toggling twice, which would return the
            // tariffs to their starting state.
            lastClickRef.element = elapsedRealtime
            fragment.toggleTariffs()
        }
    }
}
