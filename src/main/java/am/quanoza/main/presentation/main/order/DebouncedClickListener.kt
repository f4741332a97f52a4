/*
 * Drops clicks arriving within intervalMillis of the last accepted one and forwards the rest to
 * onChangeRouteClick.
 */
package am.quanoza.main.presentation.main.order

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val fragment: OrderFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now: Long = SystemClock.elapsedRealtime()
        // With interval 500 and last accept at 1000, a click at 1300 gives 300 and is ignored;
        // 1600 passes.
        if (now - lastClickTime.element < intervalMillis) {
            return
        }
        lastClickTime.element = now
        fragment.onChangeRouteClick()
    }
}
