package am.quanoza.main

import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.main.tariffs.TariffsFragment
import am.quanoza.main.presentation.main.tariffs.syvevia.SyveViaFragment
import am.quanoza.main.presentation.main.tariffs.syvevia.farestariff.TariffFareBottomSheetFragment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** TARIFFS: the tariff list over the map and creating an order, driven through the panel and its screens. */
class TariffsTest : AppRun() {
    private val phone = "+37491000002"

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        view.performClick()
    }

    private fun settle(condition: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private inline fun <reified T> top(): T = activity.supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Signed in, the pin on Republic Square (the home map hands its centre to the location tracker). */
    private fun panel(): NewOrderFragment {
        signIn(phone)
        launch()
        waitUntil { shows<NewOrderFragment>() }
        val panel = top<NewOrderFragment>()
        LocationTracker.INSTANCE.setLocation(40.1777, 44.5126)
        settle { NewOrderFragment.getOrderViewModelFor(panel).addressesFlow.value.isNotEmpty() }
        return panel
    }

    /** Panel → a drop-off hint row (a place farther off) → tariffs with a two-stop route. */
    private fun tariffsWithRoute(): TariffsFragment {
        val panel = panel()
        settle { (panel.getSharedAdapter()?.itemCount ?: 0) > 0 }
        tap(panel.binding!!.header.recyclerView.row(0))
        settle { shows<TariffsFragment>() }
        val tariffs = top<TariffsFragment>()
        settle { tariffs.viewModel.addressesFlow.value.size == 2 && tariffs.viewModel.getSelectedCombo()?.finalPrice ?: 0 > 0 }
        return tariffs
    }

    @Test
    fun ggButtonOpensTariffListForThePickup() { // TARIFFS-01
        val panel = panel()
        assertTrue(backend.requests().any { it.contains("customers/general/mainState") })
        tap(panel.binding!!.button)
        settle { shows<TariffsFragment>() }
        val tariffs = top<TariffsFragment>()
        settle { (tariffs.binding?.detailSection?.itemList?.adapter?.itemCount ?: 0) > 0 }
        println("TARIFFS shows: " + screenTexts())
    }

    @Test
    fun fareChangedOnOrderRefreshesTheTariffs() { // TARIFFS-09 error path
        val tariffs = tariffsWithRoute()
        settle { tariffs.binding!!.statusSection.actionButton.isEnabled }
        backend.setSurge(2.0)
        val before = backend.requests().count { it.contains("updateState") }
        tap(tariffs.binding!!.statusSection.actionButton)
        settle { tariffs.viewModel.fareChangedFlow.value != null }
        settle { backend.requests().count { it.contains("updateState") } > before }
        assertTrue(backend.orderIds(phone).isEmpty())
    }

    @Test
    fun detailsShowTheSelectedTariffOptionsFareInfoAndPayment() { // TARIFFS-03, TARIFFS-04
        val tariffs = tariffsWithRoute()
        tap(tariffs.binding!!.footerSection.root)
        settle { shows<SyveViaFragment>() }
        val details = top<SyveViaFragment>()
        settle { details.binding?.header?.title?.text?.toString() == "GG" }
        // An option tag re-requests the state with the option.
        settle { (details.binding?.tags?.childCount ?: 0) > 0 }
        tap(details.binding!!.tags.getChildAt(0))
        settle { backend.requests().any { it.contains("updateState") } && backend.state().accounts.values.any { it.tariffState?.toString()?.contains("101") == true } }
        // Fare info: the combo's HTML description in a sheet.
        settle { backend.requests().any { it.contains("customers/routes/tariffComboDetails") } }
        tap(details.binding!!.hint)
        settle { details.childFragmentManager.fragments.any { it is TariffFareBottomSheetFragment } }
        // The payment row shows the method of the order state.
        assertEquals("Cash", details.binding!!.footer.text.toString())
    }
}
