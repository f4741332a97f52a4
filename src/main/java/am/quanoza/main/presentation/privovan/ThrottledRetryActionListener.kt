/*
 * Click listener that throttles taps on a button and asks the sheet to open its web page for each
 * accepted tap.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

/**
 * Throttled retry button; the time is stamped before openWebPage runs.
 */
class ThrottledRetryActionListener(
    private val lastClickTime: LongRef,
    private val delayMillis: Long,
    private val sheet: AddTipBottomSheet,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so the window holds when the device clock changes.
        if (now - lastClickTime.element < delayMillis) return
        lastClickTime.element = now
        sheet.openWebPage()
    }
}
