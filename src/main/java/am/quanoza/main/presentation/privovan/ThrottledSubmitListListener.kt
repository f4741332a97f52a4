/*
 * Click listener that throttles taps and passes the sheet's saved cards to its payment add flow
 * for each accepted tap.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

class ThrottledSubmitListListener(
    private val lastClickTime: LongRef,
    private val delayMillis: Long,
    private val sheet: AddTipBottomSheet,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime.element < delayMillis) return
        lastClickTime.element = now
        // If paymentSettings or its cards is null, onClick returns after the stamp was updated, so
        // the tap still counts; a null paymentAddFlow skips the call.
        sheet.paymentAddFlow?.addPaymentMethod(sheet.paymentSettings?.cards ?: return)
    }
}
