/*
 * Click listener that lets through at most one click per delayMillis window and dismisses the
 * sheet for each click it accepts.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import app.fragment.transition.dismissBottomSheetSafely
import kotlin.jvm.internal.Ref.LongRef

class ThrottledDismissClickListener(
    private val lastClickTime: LongRef,
    private val delayMillis: Long,
    private val sheet: AddTipBottomSheet,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // With delayMillis 800, a second tap at 500 ms is dropped here, so a double tap can't
        // trigger a second dismiss.
        if (now - lastClickTime.element < delayMillis) return
        lastClickTime.element = now
        sheet.dismissBottomSheetSafely()
    }
}
