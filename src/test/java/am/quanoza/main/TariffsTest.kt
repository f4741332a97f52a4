package am.quanoza.main

import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.main.tariffs.RequestButtonState
import am.quanoza.main.presentation.main.tariffs.ScheduleOrderBottomSheetFragment
import am.quanoza.main.presentation.main.tariffs.TariffsFragment
import am.quanoza.main.presentation.main.tariffs.syvevia.SyveViaAdapter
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

    private fun settle(condition: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private inline fun <reified T> top(): T = activity.supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun RecyclerView.row(position: Int): View {
        layOutOverWindow()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The list swiped to its last tariff, as a user reaches the rows below the screen. */
    private fun RecyclerView.end() {
        scrollToPosition(adapter!!.itemCount - 1)
        layOutOverWindow()
    }

    /** Signed in, the pin on Republic Square (the home map hands its centre to the location tracker). */
    private fun panel(): NewOrderFragment {
        signIn(phone)
        launch()
        waitUntil { shows<NewOrderFragment>() }
        val panel = top<NewOrderFragment>()
        LocationTracker.INSTANCE.setLocation(40.1777, 44.5126)
        // The pickup's tariff state has come back (a later answer would replace a drop-off picked before it).
        settle { NewOrderFragment.getOrderViewModelFor(panel).let { it.addressesFlow.value.isNotEmpty() && it.tariffsFlow.value.isNotEmpty() } }
        return panel
    }

    /** Panel → the Cascade's drop-off hint row (a place farther off) → tariffs with a two-stop route. */
    private fun tariffsWithRoute(panel: NewOrderFragment = panel()): TariffsFragment {
        val hints = panel.binding!!.header.recyclerView
        settle { (panel.getSharedAdapter()?.itemCount ?: 0) > 0 && hints.row(0).let { find(hints, "Cascade") != null } }
        var row: View = find(hints, "Cascade")!!
        while (row.parent != hints) row = row.parent as View
        tap(row)
        settle { shows<TariffsFragment>() }
        val tariffs = top<TariffsFragment>()
        settle { tariffs.viewModel.addressesFlow.value.size == 2 && tariffs.viewModel.getSelectedCombo()?.finalPrice ?: 0 > 0 && answered(tariffs) }
        return tariffs
    }

    /** Every tariff state asked for has come back: the order button is disabled while one is on the way. */
    private fun answered(tariffs: TariffsFragment) = tariffs.viewModel.submitStateFlow.value == RequestButtonState.ENABLED

    /** The selected tariff's details, opened from the footer, once the state that opening asks for has come back. */
    private fun details(tariffs: TariffsFragment): SyveViaFragment {
        tap(tariffs.binding!!.footerSection.root)
        settle { shows<SyveViaFragment>() && answered(tariffs) }
        return top<SyveViaFragment>()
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
    fun tripPurposeChosenForPremium() { // TARIFFS-05
        val tariffs = tariffsWithRoute()
        val list = tariffs.binding!!.detailSection.itemList
        // Premium, once selected, asks for the trip's purpose: its condition row opens the list of purposes.
        settle { list.end(); find(list, "1500֏") != null }
        tapShown("1500֏")
        // The selection's answer is in (it sets the purpose the app sends next; one still on the way would undo the choice).
        settle { answered(tariffs) }
        fun condition() = allViews().firstOrNull { it is android.widget.TextView && it.isShown && it.text.contains("trip's purpose") }
        settle { list.end(); condition() != null }
        var row = condition()!!
        while (!row.isClickable) row = row.parent as View
        tap(row)
        settle { shows<am.quanoza.main.presentation.main.tariffs.purpose.PurposeReasonListBottomSheetFragment>() && "Client meeting" in texts() }
        val confirm = top<am.quanoza.main.presentation.main.tariffs.purpose.PurposeReasonListBottomSheetFragment>().binding!!.shimmerRecycler.confirmButton
        tap(confirm) // no reason chosen yet: the list stays
        assertTrue(shows<am.quanoza.main.presentation.main.tariffs.purpose.PurposeReasonListBottomSheetFragment>())
        tapShown("Client meeting")
        tap(confirm)
        settle { backend.state().account(phone).tariffState?.getAsJsonObject("selected")?.get("purpose")?.asLong == 2L }
    }

    @Test
    fun orderingOpensTheOrderScreen() { // TARIFFS-02, TARIFFS-09, ORDER-06
        val tariffs = tariffsWithRoute()
        // The app's socket is up before the order goes out (the server sends its searching messages once).
        settle { tariffs.binding!!.statusSection.actionButton.isEnabled && backend.socketClients(phone) > 0 }
        tap(tariffs.binding!!.statusSection.actionButton)
        settle { backend.orderIds(phone).isNotEmpty() }
        settle { shows<am.quanoza.main.presentation.main.order.OrderFragment>() }
        // ORDER-06: the searching message the server sent shows on the order screen
        settle { texts().contains("Looking for the nearest driver") }
        // The order screen lies over the home alone; back shows the panel with the order's row.
        assertTrue(activity.supportFragmentManager.fragments.none { it is TariffsFragment || it is NewOrderFragment })
        activity.onBackPressedDispatcher.onBackPressed()
        settle { !shows<am.quanoza.main.presentation.main.order.OrderFragment>() && shows<NewOrderFragment>() && top<NewOrderFragment>().getOrderAdapter()?.itemCount == 1 }
    }

    @Test
    fun fareChangedOnOrderRefreshesTheTariffs() { // TARIFFS-09 error path, MAP-18
        val tariffs = tariffsWithRoute()
        settle { tariffs.binding!!.statusSection.actionButton.isEnabled }
        backend.setSurge(2.0)
        val before = backend.requests().count { it.contains("updateState") }
        tap(tariffs.binding!!.statusSection.actionButton)
        settle { tariffs.viewModel.fareChangedFlow.value != null }
        // The home map shows the fare-changed dialog.
        val home = activity.supportFragmentManager.fragments.first { it is am.quanoza.main.presentation.main.home.HomeFragment }
        settle { home.childFragmentManager.fragments.any { it is am.quanoza.main.presentation.main.tariffs.dialogs.FareChangedDialogFragment } }
        settle { backend.requests().count { it.contains("updateState") } > before }
        assertTrue(backend.orderIds(phone).isEmpty())
    }

    @Test
    fun detailsShowTheSelectedTariffOptionsFareInfoAndPayment() { // TARIFFS-03, TARIFFS-04, TARIFFS-08
        val card = backend.addCard(phone, "4111111111114242")
        val tariffs = tariffsWithRoute()
        val details = details(tariffs)
        settle { details.binding?.header?.title?.text?.toString() == "GG" }
        // An option tag re-requests the state with the option.
        settle { (details.binding?.tags?.childCount ?: 0) > 0 }
        tap(details.binding!!.tags.getChildAt(0))
        settle { backend.state().accounts.values.any { it.tariffState?.toString()?.contains("101") == true } && answered(tariffs) }
        // Fare info: the combo's HTML description in a sheet.
        settle { backend.requests().any { it.contains("customers/routes/tariffComboDetails") } }
        tap(details.binding!!.hint)
        settle { details.childFragmentManager.fragments.any { it is TariffFareBottomSheetFragment } }
        // The payment row shows the method of the order state.
        assertEquals("Cash", details.binding!!.footer.text.toString())
        // The payment row opens the picker; the card chosen there becomes the order's payment.
        tap(details.binding!!.footer)
        settle { texts().any { it.contains("4242") } }
        tapShown(texts().last { it.contains("4242") })
        settle { tariffs.viewModel.paymentMethodFlow.value?.paymentId == card }
    }

    @Test
    fun preorderToggleOpensThePickerAndSetsTheTime() { // TARIFFS-06
        val tariffs = tariffsWithRoute()
        val details = details(tariffs)
        settle { details.binding!!.toggle.isShown }
        tap(details.binding!!.toggle)
        settle { details.childFragmentManager.fragments.any { it is ScheduleOrderBottomSheetFragment } }
        tapShown(activity.getString(R.string.done))
        settle { backend.state().account(phone).tariffState?.getAsJsonObject("selected")?.get("preorder_time")?.isJsonPrimitive == true }
        settle { tariffs.viewModel.dateFlow.value != null && details.binding!!.toggle.isChecked }
        settle { answered(tariffs) }
        tap(details.binding!!.header.actionButton) // the preorder is placed for that time
        settle { backend.orderIds(phone).isNotEmpty() }
        assertTrue(backend.state().orders[backend.orderIds(phone).single()]!!.dispatchTime != null)
    }

    @Test
    fun stopsOnTheDetailsReorderAndEditTheRoute() { // ADDRESSES-06
        val tariffs = tariffsWithRoute()
        val list = details(tariffs).binding!!.list
        val stops = list.adapter as SyveViaAdapter
        settle { stops.currentList.size == 3 } // pickup, destination, "add stop"
        // A drag puts the destination first (what the drag helper hands on); its end asks for the state of the new route.
        stops.onItemMove(1, 0)
        settle { stops.currentList[0].address?.contains("Cascade") == true }
        stops.refresh()
        settle { backend.state().account(phone).tariffState?.getAsJsonArray("addresses")?.get(0)?.toString()?.contains("Cascade") == true }
        // A row opens the route editor.
        tap(list.row(2))
        settle { shows<am.quanoza.main.presentation.addresses.OrderAddressesFragment>() }
    }

    private fun homeMap(): ru.alneria.sdk.map.Map {
        val home = activity.supportFragmentManager.fragments.first { it is am.quanoza.main.presentation.main.home.HomeFragment }
        return home.javaClass.getDeclaredField("map").apply { isAccessible = true }.get(home) as ru.alneria.sdk.map.Map
    }

    private fun markers() = homeMap().managers.flatMap { m -> synchronized(m.objects) { m.objects.toList() } }
        .filterIsInstance<ru.alneria.sdk.map.Marker>().map { it.position.latitude.value to it.position.longitude.value }

    @Test
    fun routeStopsMarkedOnTheMapAndClearedBackOnTheNewOrderPanel() { // MAP-06; MAP-04: tariffs mode, then new-order mode
        val tariffs = tariffsWithRoute()
        val stops = tariffs.viewModel.addressesFlow.value.map { it.lat to it.lng }
        settle { markers().containsAll(stops) }
        val (pickup, dropOff) = stops
        activity.onBackPressedDispatcher.onBackPressed()
        settle { !shows<TariffsFragment>() && shows<NewOrderFragment>() && !markers().contains(dropOff) }
        settle {
            homeMap().camera.position.let {
                it.zoom.value == 18f && Math.abs(it.point.latitude.value - pickup.first) < 1e-6 && Math.abs(it.point.longitude.value - pickup.second) < 1e-6
            }
        }
    }

    @Test
    fun promoLinkOnTheDetailsOpensTheDiscounts() { // TARIFFS-07, the link to PROMO-01; the code added there goes with the order
        val tariffs = tariffsWithRoute()
        tap(details(tariffs).binding!!.note)
        settle { shows<am.quanoza.main.presentation.promo.PromoCodesFragment>() && allViews().any { it.id == R.id.tripleFirstText && it.isShown } }
        tap(allViews().first { it.id == R.id.tripleFirstText && it.isShown }) // "Enter code"
        settle { allViews().any { it.id == R.id.nestedEditTextInput && it.isShown } }
        val field = allViews().first { it.id == R.id.nestedEditTextInput && it.isShown } as android.widget.EditText
        field.setText("WELCOME500")
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        settle { backend.state().account(phone).promos.isNotEmpty() }
        activity.onBackPressedDispatcher.onBackPressed() // to the panel, then the route again
        settle { !shows<am.quanoza.main.presentation.promo.PromoCodesFragment>() && !shows<TariffsFragment>() }
        val again = tariffsWithRoute(top<NewOrderFragment>())
        settle { again.viewModel.getSelectedCombo()?.isPromoApplicable() == true && answered(again) }
        tap(again.binding!!.statusSection.actionButton)
        settle { backend.orderIds(phone).isNotEmpty() }
        assertEquals("WELCOME500", backend.state().orders[backend.orderIds(phone).single()]!!.promo)
    }
}
