/*
 * Debounced handler that shows the fare details bottom sheet in the child fragment manager. It
 * uses the tariff view model's current state as the sheet's content.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import am.quanoza.main.presentation.main.tariffs.syvevia.farestariff.TariffFareBottomSheetFragment
import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import tariff2.SyveViaFareModel

class FareInfoClickListener(
    private val lastClick: Ref.LongRef,
    private val interval: Long,
    private val fragment: SyveViaFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick.element < interval) return
        
        // The debounce time is recorded even when the checks below end up showing nothing.
        lastClick.element = now
        // The state is cast to a nullable SyveViaFareModel. A null state returns quietly, while a
        // non-null state of another type makes the cast throw.
        val content = fragment.tariffViewModelOf()
            .state
            .value as SyveViaFareModel? ?: return

        // Empty or whitespace-only syveViaFareHtmlContent opens nothing.
        if (content.syveViaFareHtmlContent.isBlank()) return

        TariffFareBottomSheetFragment.show(fragment.childFragmentManager, content)
    }
}
