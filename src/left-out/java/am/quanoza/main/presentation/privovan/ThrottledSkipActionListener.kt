/*
 * Click listener that throttles taps by delayMillis and, for each accepted tap, calls the sheet's
 * onSkipClick.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

class ThrottledSkipActionListener(
    private val lastClickTime: LongRef,
    private val delayMillis: Long,
    private val sheet: AddTipBottomSheet,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // A rejected click never moves the stamp, so the window counts from the last accepted
        // click.
        if (now - lastClickTime.element < delayMillis) return
        lastClickTime.element = now
        sheet.onSkipClick()
    }
}
