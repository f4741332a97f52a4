package am.quanoza.main

import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.shuttle.book.BookEvent
import am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment
import am.quanoza.main.presentation.shuttle.book.ShuttleBookViewModel
import am.quanoza.main.presentation.shuttle.route.ShuttleRouteMapFragment
import am.quanoza.main.presentation.shuttle.shuttleincity.ShuttleInCityIntent
import am.quanoza.main.presentation.shuttle.shuttleincity.ShuttleInCityListFragment
import am.quanoza.main.presentation.shuttle.shuttleincity.ShuttleInCityViewModel
import am.quanoza.main.presentation.shuttle.shuttlelist.ShuttleListFragment
import am.quanoza.main.presentation.shuttle.shuttlelist.ShuttleListIntent
import am.quanoza.main.presentation.shuttle.shuttlelist.ShuttleListViewModel
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.availability.ItemLinkMapper
import app.fragment.transition.replaceFragment
import app.session3.AppPreferences
import app.shuttle.ShuttleBadgeResponseModel
import app.shuttle.listeners.ShuttleRouteMapViewModel
import app.shuttle.model.ShuttleBadgeModel
import app.shuttle.model.ShuttleCardModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * SHUTTLE: lines, search, in-city lines, schedule and fare, booking a seat, route preview. The screens
 * are Compose: each is driven through the callbacks its screen hands its view model, and checked
 * through the view model's state and the stand-in backend.
 */
class ShuttleTest : AppRun() {

    private inline fun <reified VM : ViewModel> Fragment.vm(): VM = ViewModelProvider(this)[VM::class.java]

    private inline fun <reified T : Fragment> top(): T {
        await { topFragment() is T }
        return topFragment() as T
    }

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits with the clock moving, so Compose frames (and the effects they collect) run. */
    private fun await(condition: () -> Boolean) = waitUntil { advance(50); condition() }

    /**
     * Compose's main-thread dispatcher is made once per JVM and keeps the first test's Choreographer,
     * which Robolectric replaces for each test (robolectric/robolectric#9043): point it at this test's
     * one, and clear a frame it was still waiting for, so the screens' effects run here too. Only where a
     * test needs a screen's effects: with frames running, a screen showing an endless progress animation
     * never lets the looper go idle (Robolectric answers each vsync at once).
     */
    private fun freshComposeClock() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun set(owner: Any, name: String, value: Any) =
            owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set(dispatcher, "choreographer", Choreographer.getInstance())
        set(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        set(dispatcher, "scheduledTrampolineDispatch", false)
        set(dispatcher, "scheduledFrameDispatch", false)
    }

    /** Signed in on the home map, the booking screen of [lineId] opened as the home shuttle link opens it. */
    private fun openBooking(lineId: Long): ShuttleBookViewModel {
        signIn()
        launch()
        // The home has put its panel up (that pops what lies above the home).
        waitUntil { shows<HomeFragment>() && shows<am.quanoza.main.presentation.main.neworder.NewOrderFragment>() }
        activity.replaceFragment(ShuttleBookFragment.createForLine(lineId))
        return top<ShuttleBookFragment>().vm()
    }

    /** Waits until the booking screen holds a fare quote for its selection. */
    private fun ShuttleBookViewModel.quoted() {
        await { uiState.value.fareEstimate != null && uiState.value.bookingButtonEnabled }
    }

    @Test
    fun linesListTabsGroupsAndCards() { // SHUTTLE-01, SHUTTLE-03
        freshComposeClock()
        openBooking(1)
        activity.onBackPressedDispatcher.onBackPressed() // booking's back opens the lines list
        val list = top<ShuttleListFragment>().vm<ShuttleListViewModel>()
        waitUntil { list.uiState.value.tabStates[1L]?.groups != null }
        val state = list.uiState.value
        assertEquals(listOf("Popular", "City"), state.tabsData!!.tabs.map { it.title })
        assertTrue(backend.requests().any { it.contains("customers/shuttles/groups") && it.contains("tab_id=1") })
        val cards = state.tabStates[1L]!!.groups!!.groups.single().cards!!
        assertEquals(2, cards.size)

        // A card of several lines opens the in-city list; its line opens booking for that line.
        list.handleIntent(ShuttleListIntent.CardClicked(cards.first { it is ShuttleCardModel.EventCardUiModel }))
        val inCity = top<ShuttleInCityListFragment>().vm<ShuttleInCityViewModel>()
        val lines = inCity.uiState.value.shuttleLineList.single().inCityShuttleList
        assertEquals(listOf(2L, 3L), lines.map { it.lineid })
        advance(700)
        inCity.onIntent(ShuttleInCityIntent.LineClicked(3L, lines[1].destinationName))
        top<ShuttleBookFragment>().vm<ShuttleBookViewModel>().quoted()
        assertTrue(backend.requests().any { it.contains("customers/shuttles/lines?lineId=3") })
        advance(700)
        activity.onBackPressedDispatcher.onBackPressed() // back from booking returns to the list it came from
        top<ShuttleInCityListFragment>()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ShuttleListFragment })
    }

    @Test
    fun searchFindsLinesByName() { // SHUTTLE-02
        openBooking(1)
        activity.onBackPressedDispatcher.onBackPressed()
        val list = top<ShuttleListFragment>().vm<ShuttleListViewModel>()
        waitUntil { list.uiState.value.tabStates[1L]?.groups != null }
        list.search(" ") // a blank query asks nothing
        advance(600)
        list.search("mall")
        await { list.uiState.value.tabStates[1L]?.searchResults != null }
        assertTrue(backend.requests().filter { it.contains("lines/search") }.all { it.contains("search=mall") })
        assertEquals(listOf("Cascade - Yerevan Mall"), list.uiState.value.tabStates[1L]!!.searchResults!!.lines!!.map { it.destinationName })
        assertTrue(backend.requests().any { it.contains("lines/search?search=mall") })
    }

    @Test
    fun scheduleSeatsPromoAndFare() { // SHUTTLE-04
        val book = openBooking(1)
        book.quoted()
        var state = book.uiState.value
        assertEquals(2, state.scheduleDays.size)
        assertEquals(2, state.timeSlots.size)
        assertTrue(state.timeSlots.first().timeLabel.startsWith("09:00")) // in the line's time zone (UTC+4)
        assertEquals(1350.0, state.fareEstimate!!, 0.0) // 1500 less the line's 10% promo
        assertTrue(state.promoApplied)

        book.dispatch(BookEvent.IncreasePassenger)
        await { book.uiState.value.fareEstimate == 2700.0 }
        assertTrue(backend.requests().any { it.contains("passengers_count=2") })

        book.dispatch(BookEvent.TogglePromo(false))
        await { book.uiState.value.fareEstimate == 3000.0 }
        assertTrue(backend.requests().any { it.contains("passengers_count=2&disable_promo=true") })

        book.dispatch(BookEvent.SelectDay(state.scheduleDays[1].id))
        state = book.uiState.value
        assertEquals(state.scheduleDays[1].id, state.selectedDayId)
    }

    @Test
    fun bookSeatsTakesThemFromTheDeparture() { // SHUTTLE-05
        val book = openBooking(1)
        book.quoted()
        book.dispatch(BookEvent.IncreasePassenger)
        await { book.uiState.value.fareEstimate == 2700.0 && book.uiState.value.bookingButtonEnabled }
        book.dispatch(BookEvent.BookClick)
        await { backend.state().shuttleBookings.isNotEmpty() }
        val booking = backend.state().shuttleBookings.single()
        assertEquals(2, booking.get("passengers").asInt)
        assertEquals("AIRPORT10", booking.get("promo").asString)
        assertEquals(book.uiState.value.selectedTimeSlotId, booking.get("dispatchTime").asString)
        assertEquals(8, backend.state().shuttleSeats[100L])
        waitUntil { book.uiState.value.isBookButtonInProgress }
    }

    @Test
    fun showOnMapOpensRoutePreview() { // SHUTTLE-06
        freshComposeClock()
        val book = openBooking(2)
        book.quoted()
        assertTrue(book.uiState.value.isRoutePreviewAvailable)
        book.dispatch(BookEvent.ShowRoutePreview)
        val map = top<ShuttleRouteMapFragment>().vm<ShuttleRouteMapViewModel>().uiState.value
        assertEquals(3, map.routePoints.size)
        assertEquals("Cascade, Tamanyan St, Yerevan", map.pickupAddress)
        assertEquals("Yerevan Mall, Arshakunyats Ave, Yerevan", map.destinationAddress)
    }

    @Test
    fun badgeTakesBothColoursOfTheActiveTheme() { // SHUTTLE-01 rule: a line card's badge
        val badge = ShuttleBadgeResponseModel("New", textColor = "#000000", backgroundColor = "#FFFFFF",
            darkTextColor = "#FFFFFF", darkBackgroundColor = "#000000")
        AppPreferences.appThemeMode = AppCompatDelegate.MODE_NIGHT_NO
        assertEquals(ShuttleBadgeModel("#FFFFFF", "#000000", "New"), ItemLinkMapper.INSTANCE.map(badge))
        AppPreferences.appThemeMode = AppCompatDelegate.MODE_NIGHT_YES
        assertEquals(ShuttleBadgeModel("#000000", "#FFFFFF", "New"), ItemLinkMapper.INSTANCE.map(badge))
    }

    @Test
    fun unknownLineFallsBackToLinesList() { // SHUTTLE-04 mistake: a line the server doesn't know
        val book = openBooking(99)
        waitUntil { book.uiState.value.isError }
        top<ShuttleListFragment>()
    }

    @Test
    fun passengersBeyondFreeSeatsGetNoFare() { // SHUTTLE-04/05 rule: no quote or booking past the free seats
        backend.state().shuttleSeats[100L] = 1
        val book = openBooking(1)
        book.quoted()
        val fares = backend.requests().count { it.contains("shuttles/fare") }
        book.dispatch(BookEvent.IncreasePassenger)
        advance(500)
        idle()
        assertEquals(null, book.uiState.value.fareEstimate)
        assertFalse(book.uiState.value.bookingButtonEnabled)
        assertEquals(fares, backend.requests().count { it.contains("shuttles/fare") })
        book.dispatch(BookEvent.BookClick)
        idle()
        assertTrue(backend.state().shuttleBookings.isEmpty())
    }
}
