/*
 * Click listener that calls the fragment's changeTariffsVisibility, accepting at most one click
 * per throttle interval.
 */
package am.quanoza.main.presentation.main.tariffs

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledVisibilityClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            // Elapsed realtime does not follow wall-clock changes, so adjusting the device time
            // cannot open or close the throttle window.
            lastClickRef.element = elapsedRealtime
            fragment.changeTariffsVisibility()
        }
    }
}
