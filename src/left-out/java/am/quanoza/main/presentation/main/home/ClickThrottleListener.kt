/*
 * Throttles clicks that reset the map camera, keeping the last accepted click time, in elapsed
 * realtime, in a shared LongRef.
 */
package am.quanoza.main.presentation.main.home

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ClickThrottleListener(
    private val lastClick: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: HomeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // With a 500 ms interval and a last click at 1000, a click at 1300 is dropped, while one
        // at 1500 resets the camera and stores 1500.
        if (now - lastClick.element >= intervalMillis) {
            lastClick.element = now
            fragment.resetCamera()
        }
    }
}
