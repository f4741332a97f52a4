/*
 * Handles clicks that open the map details bottom sheet in the parent fragment manager, dropping
 * taps that come too fast.
 */
package am.quanoza.main.presentation.main.neworder

import am.quanoza.main.presentation.main.neworder.mapdetails.MapDetailsBottomSheetFragment
import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class MapDetailsClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: NewOrderFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so the
        // throttle window holds even when the clock is adjusted.
        if (now - lastClick.element >= interval) {
            lastClick.element = now
            MapDetailsBottomSheetFragment.show(fragment.parentFragmentManager)
        }
    }
}
