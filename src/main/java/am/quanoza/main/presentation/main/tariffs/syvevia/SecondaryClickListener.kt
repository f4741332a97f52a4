/*
 * Debounced handler that forwards accepted clicks to the fragment's onPaymentPickerClick. Clicks
 * within interval milliseconds of the last accepted one are ignored.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class SecondaryClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: SyveViaFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.element < interval) return
        
        lastClick.element = now
        fragment.onPaymentPickerClick()
    }
}
