/*
 * Click listener that stops repeated taps within delayMillis of the last accepted one and forwards
 * each accepted click to the sheet's onPrimaryClick.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

class ThrottledSecondaryActionListener(
    private val lastClickTime: LongRef,
    private val delayMillis: Long,
    private val sheet: AddTipBottomSheet,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Clicks at 0 and 1000 ms with delayMillis 1000 both pass, since 1000 is not below 1000.
        if (now - lastClickTime.element < delayMillis) return
        lastClickTime.element = now
        sheet.onPrimaryClick()
    }
}
