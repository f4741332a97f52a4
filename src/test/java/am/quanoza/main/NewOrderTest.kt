package am.quanoza.main

import am.quanoza.main.presentation.addresses.OrderAddressesFragment
import am.quanoza.main.presentation.addresses.SingleAddressFragment
import am.quanoza.main.presentation.addresses.details.ChooseAddressDetailsBottomSheetFragment
import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import android.os.Looper
import android.view.View
import app.location.LocationTracker
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** NEWORDER: the new-order panel over the home map and picking addresses, driven through its views. */
class NewOrderTest : AppRun() {

    /** Waits with the clock moving, for the panel's throttles and debounces. */
    private fun settle(condition: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private inline fun <reified T> top(): T = activity.supportFragmentManager.fragments.filterIsInstance<T>().last()

    /** The map's camera stops over a point: the home map hands its centre to the location tracker. */
    private fun pinAt(lat: Double, lng: Double) = LocationTracker.INSTANCE.setLocation(lat, lng)

    /** Signed in, the home map with the new-order panel, the pin on Republic Square. */
    private fun panel(): NewOrderFragment {
        signIn()
        launch()
        waitUntil { shows<NewOrderFragment>() }
        val panel = top<NewOrderFragment>()
        pinAt(40.1777, 44.5126)
        settle { panel.binding?.title?.text?.toString() == "Republic Square, Yerevan" }
        return panel
    }

    @Test
    fun whereToOpensTheRouteEditor() { // NEWORDER-01
        tap(panel().binding!!.firstCard)
        settle { shows<OrderAddressesFragment>() }
    }

    @Test
    fun pickupHeaderFollowsThePinAndPickupRowOpensSearch() { // NEWORDER-04, NEWORDER-02
        val panel = panel()
        pinAt(40.1777, 44.5126)
        settle { panel.binding?.title?.text?.toString() == "Republic Square, Yerevan" }
        assertTrue(backend.requests().any { it.startsWith("GET /geocode/api/reverse?lat=40.17") })
        // The pin moves to the Cascade: its address replaces the header.
        pinAt(40.1912, 44.5155)
        settle { panel.binding?.title?.text?.toString() == "Cascade, Tamanyan St, Yerevan" }
        // A point with no address (open country) leaves the last address in the header.
        pinAt(40.5, 44.9)
        settle { backend.requests().any { it.contains("api/reverse?lat=40.5&") } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("Cascade, Tamanyan St, Yerevan", panel.binding!!.title.text.toString())
        tap(panel.binding!!.title)
        settle { shows<SingleAddressFragment>() }
    }

    @Test
    fun pickupOutsideTheServiceAreaCollapsesThePanel() { // NEWORDER-11
        val panel = panel()
        val sheet = NewOrderFragment.getBottomSheetBehavior(panel)!!
        // The start's own answer for the pickup first: a later one for Sevan is not overtaken by it.
        settle { sheet.isDraggable && NewOrderFragment.getOrderViewModelFor(panel).loadingFlow.value == app.order3.OrderAvailabilityState.AVAILABLE }
        pinAt(40.5473, 44.9497) // Sevan: it has an address, but lies outside the service area
        settle { !sheet.isDraggable && sheet.state == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED }
        pinAt(40.1912, 44.5155)
        settle { sheet.isDraggable }
    }

    @Test
    fun shortcutStripListsPushedShortcutsFirst() { // NEWORDER-05
        fun shortcut(id: Int, name: String) = com.google.gson.JsonParser.parseString(
            """{"id":$id,"details":{"name":{"en":"$name","hy":"$name","ru":"$name"}},"type":{"name":"main_list"}}""").asJsonObject
        backend.state().shortcuts.add(shortcut(1, "Airport"))
        val panel = panel()
        val strip = NewOrderFragment.getShortcutsAdapter(panel)!!
        settle { strip.currentList.map { it.nameStr } == listOf("Airport") }
        settle { backend.socketClients("+37491000001") > 0 }
        // The server pushes a new shortcut over the socket: it goes in front.
        backend.pushShortcut("+37491000001", shortcut(2, "Concert"))
        settle { strip.currentList.map { it.nameStr } == listOf("Concert", "Airport") }
    }

    @Test
    fun pickupDetailsGoWithTheRoute() { // ADDRESSES-03
        val panel = panel()
        settle { NewOrderFragment.getOrderViewModelFor(panel).addressesFlow.value.isNotEmpty() } // the pickup of the order state
        tap(panel.binding!!.firstCard)
        settle { shows<OrderAddressesFragment>() }
        val editor = top<OrderAddressesFragment>()
        // The pickup row's "add details" opens the details sheet; entrance and floor are saved on the stop.
        val stops = editor.binding!!.listView
        settle { stops.layOutOverWindow(); "Add details" in texts() }
        tap(allViews().first { it is android.widget.TextView && it.isShown && it.text.toString() == "Add details" }) // the pickup's row
        settle { editor.childFragmentManager.fragments.any { it is ChooseAddressDetailsBottomSheetFragment } }
        val sheet = editor.childFragmentManager.fragments.first { it is ChooseAddressDetailsBottomSheetFragment } as ChooseAddressDetailsBottomSheetFragment
        val form = app.ui.binding.FormScreenBinding.bind(sheet.requireView())
        form.entranceEditText.setText("2")
        form.floorEditText.setText("5")
        tap(form.continueButton)
        // Done hands the route back to the panel, and the tariff state request carries the details.
        tap(editor.binding!!.doneButton)
        settle {
            val pickup = backend.state().account("+37491000001").tariffState?.getAsJsonArray("addresses")?.firstOrNull()?.asJsonObject
            pickup?.get("entrance")?.asString == "2" && pickup.get("floor")?.asString == "5"
        }
        // With a drop-off from the hints, the order takes the pickup's details.
        val hints = panel.binding!!.header.recyclerView
        settle { find(hints, "Cascade") != null }
        var row: View = find(hints, "Cascade")!!
        while (row.parent != hints) row = row.parent as View
        tap(row)
        settle { shows<am.quanoza.main.presentation.main.tariffs.TariffsFragment>() }
        val tariffs = top<am.quanoza.main.presentation.main.tariffs.TariffsFragment>()
        settle { tariffs.binding!!.statusSection.actionButton.isEnabled }
        tap(tariffs.binding!!.statusSection.actionButton)
        settle { backend.orderIds("+37491000001").isNotEmpty() }
        val pickup = backend.state().orders[backend.orderIds("+37491000001").single()]!!.addresses[0]
        assertEquals("2", pickup.get("entrance").asString)
    }

    @Test
    fun savedAddressHintsFillThePanelList() { // NEWORDER-06
        val panel = panel()
        settle { (panel.getSharedAdapter()?.itemCount ?: 0) > 0 }
        assertTrue(backend.requests().any { it.contains("customers/routes/address-hint?mode=dropoff") })
        settle { backend.requests().any { it.contains("customers/routes/suggestions?lat=40.1777") } }
    }

    @Test
    fun addressSearchPicksAPickup() { // NEWORDER-07, NEWORDER-08
        val panel = panel()
        tap(panel.binding!!.title)
        settle { shows<SingleAddressFragment>() }
        val search = top<SingleAddressFragment>()
        search.binding!!.searchInput.setText("mall")
        settle { (search.binding?.resultList?.adapter?.itemCount ?: 0) == 2 }
        search.binding!!.searchInput.setText(" ") // a blank query clears the list and asks nothing
        settle { search.binding!!.resultList.adapter!!.itemCount == 0 }
        search.binding!!.searchInput.setText("mall")
        settle { (search.binding?.resultList?.adapter?.itemCount ?: 0) == 2 }
        assertTrue(backend.requests().any { it.contains("api/suggest") && it.contains("search=mall") })
        val list = search.binding!!.resultList
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        settle { !shows<SingleAddressFragment>() && panel.binding?.title?.text?.contains("Mall") == true }
        settle { backend.requests().any { it.contains("customers/general/mainState") } }
        assertTrue(backend.requests().filter { it.contains("api/suggest") }.all { it.contains("search=mall") })
    }
}
