/*
 * Click listener that, once per throttle interval, vibrates the device when possible and then asks
 * the view model to submit the order.
 */
package am.quanoza.main.presentation.main.tariffs

import android.content.Context
import android.os.SystemClock
import android.view.View
import app.fragment.transition.vibrateDevice
import kotlin.jvm.internal.Ref

class ThrottledHideKeyboardClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            lastClickRef.element = elapsedRealtime
            val context: Context? = fragment.context
            // A detached fragment has a null context, so the vibration is skipped, but submitOrder
            // still runs.
            if (context != null) {
                vibrateDevice(context)
            }
            fragment.viewModel.submitOrder()
        }
    }
}
