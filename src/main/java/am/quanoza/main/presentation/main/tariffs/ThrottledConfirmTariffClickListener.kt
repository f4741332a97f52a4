/*
 * Click listener that, once per throttle interval, passes the combo the view model reports as
 * selected to openSyveViaFragment.
 */
package am.quanoza.main.presentation.main.tariffs

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledConfirmTariffClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            lastClickRef.element = elapsedRealtime
            val tariff = fragment.viewModel.getSelectedCombo()
            // With no selected combo the click does nothing, yet its time is already recorded, so
            // a retry within the interval is ignored.
            if (tariff != null) {
                fragment.openSyveViaFragment(tariff)
            }
        }
    }
}
