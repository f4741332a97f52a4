/*
 * Click listener that opens the currently selected combo through openSyveViaFragment, accepting at
 * most one click per throttle interval.
 */
package am.quanoza.main.presentation.main.tariffs

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledOpenSelectedTariffClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            // The timestamp is stored before the null check, so a click with nothing selected
            // still starts a new interval.
            lastClickRef.element = elapsedRealtime
            val tariff = fragment.viewModel.getSelectedCombo()
            if (tariff != null) {
                fragment.openSyveViaFragment(tariff)
            }
        }
    }
}
