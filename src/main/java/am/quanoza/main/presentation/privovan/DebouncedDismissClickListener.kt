/*
 * Dismisses the sheet on click unless the last accepted click was under interval ms ago. Listeners
 * given the same LongRef share one window.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import app.fragment.transition.dismissSafely
import kotlin.jvm.internal.Ref

class DebouncedDismissClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val sheet: AddTipBottomSheet
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // With interval 500 and last 1000, a click at 1300 is dropped and one at 1600 is accepted.
        if (currentTime - lastClickTime.element < interval) {
            return
        }
        lastClickTime.element = currentTime

        sheet.dismissSafely()
    }
}
