/*
 * Same throttle as DebouncedDismissClickListener. Only accepted clicks store their time and call
 * dismissSafely, and dropped clicks leave the window unchanged.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import app.fragment.transition.dismissSafely
import kotlin.jvm.internal.Ref

class DebouncedDismissClickListener2(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val sheet: AddTipBottomSheet
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime.element < interval) {
            return
        }
        lastClickTime.element = currentTime

        sheet.dismissSafely()
    }
}
