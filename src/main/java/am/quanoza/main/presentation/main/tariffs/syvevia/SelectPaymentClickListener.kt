/*
 * Debounced handler bound to one ConditionModel. Each accepted click passes that condition to the
 * fragment's onConditionActionClick.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import tariff2.ConditionModel

class SelectPaymentClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: SyveViaFragment,
    private val condition: ConditionModel,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // The monotonic elapsedRealtime clock is used, so changes to the wall clock do not shift
        // the debounce window.
        if (now - lastClick.element < interval) return
        
        lastClick.element = now
        fragment.onConditionActionClick(condition)
    }
}
