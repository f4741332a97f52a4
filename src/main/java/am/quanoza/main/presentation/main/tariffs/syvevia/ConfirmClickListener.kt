/*
 * Debounced confirm handler. Each accepted click vibrates the device and then submits the order
 * through the tariffs view model.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import android.os.SystemClock
import android.view.View
import app.fragment.transition.vibrateDevice
import kotlin.jvm.internal.Ref

class ConfirmClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: SyveViaFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.element < interval) return
        
        lastClick.element = now
        // Vibration is skipped when the fragment has no context, but the order is still submitted.
        fragment.context?.let { vibrateDevice(it) }
        fragment.tariffsViewModelOf().submitOrder()
    }
}
