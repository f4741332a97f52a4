/*
 * Handles a click on one tariff tab, throttled against a timestamp held in a caller-owned mutable
 * reference. An accepted click marks the fragment as tab-clicked and sets the bottom sheet state.
 * It switches to this tab only if another tab is selected, then logs an analytics event carrying
 * the tab's name.
 */
package am.quanoza.main.presentation.main.tariffs

import android.os.SystemClock
import android.view.View
import tariff2.TariffTabModel
import analytics.Analytics
import kotlin.jvm.internal.Ref

class TariffTabClickListener(
    private val lastClickRef: Ref.LongRef,
    private val throttleMillis: Long,
    private val fragment: TariffsFragment,
    private val tabIndex: Int,
    private val tabs: List<*>,
    private val tab: TariffTabModel,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore clicks that come before the throttle interval has passed.
        if (elapsedRealtime - lastClickRef.element >= throttleMillis) {
            lastClickRef.element = elapsedRealtime
            fragment.isTabClicked = true
            val behavior = fragment.bottomSheetBehavior
            behavior?.state = 3
            val selectedIndex = fragment.selectedTabIndex
            // Clicking the tab that is already selected skips selectTab but still logs the
            // analytics event.
            if (selectedIndex != tabIndex) {
                fragment.selectTab(tabIndex, true, tabs)
            }
            Analytics.logEvent("tariff_tab_click", Pair("tariff_group_name", tab.tabName))
        }
    }
}
