/*
 * Debounced handler that forwards accepted clicks to the fragment's onPreorderOptionsClick. It
 * drops clicks within interval milliseconds of the last accepted one.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ToggleClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: SyveViaFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.element < interval) return
        
        lastClick.element = now
        fragment.onPreorderOptionsClick()
    }
}
