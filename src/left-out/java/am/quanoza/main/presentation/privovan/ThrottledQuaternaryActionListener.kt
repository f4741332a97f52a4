/*
 * Click listener that ignores clicks inside the delayMillis window since the last accepted one,
 * and calls the sheet's onSecondaryClick otherwise.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

class ThrottledQuaternaryActionListener(
    private val lastClickTime: LongRef,
    private val delayMillis: Long,
    private val sheet: AddTipBottomSheet,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime.element < delayMillis) return
        // The stamp is written before the sheet call, so a call that throws still blocks repeats.
        lastClickTime.element = now
        sheet.onSecondaryClick()
    }
}
