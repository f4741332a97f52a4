/*
 * Click listener that drops any click arriving within delayMillis of the last accepted one, then
 * calls the sheet's onPrimaryClick.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

class ThrottledPrimaryActionListener(
    private val lastClickTime: LongRef,
    private val delayMillis: Long,
    private val sheet: AddTipBottomSheet,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // With delayMillis 500, a click 300 ms after the last accepted one returns here and leaves
        // the stamp unchanged.
        if (now - lastClickTime.element < delayMillis) return
        lastClickTime.element = now
        sheet.onPrimaryClick()
    }
}
