package am.quanoza.main

import am.quanoza.main.presentation.addresses.EditOrderAddressesFragment
import am.quanoza.main.presentation.addresses.SingleAddressFragment
import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.main.order.OrderFragment
import am.quanoza.main.presentation.main.order.SharedOrderFragment
import am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.payment.PaymentViewModel
import app.session3.AppPreferences
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendState
import java.time.Duration

/** ORDER: the active order screen follows the order the stand-in backend keeps, over its socket. */
class OrderTest : AppRun() {
    private val phone = "+37491000001"

    private fun allFragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /** A screen's view, or a dialog's window (an AlertDialog-based fragment has no view of its own). */
    private fun Fragment.shown(): View? = (this as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView ?: view

    private fun visible(root: View): Sequence<View> = if (root.visibility != View.VISIBLE) emptySequence()
    else if (root is ViewGroup) sequenceOf(root) + (0 until root.childCount).asSequence().flatMap { visible(root.getChildAt(it)) }
    else sequenceOf(root)

    /** A tap as a user makes it on the view showing [text]: the clock moves past the 600 ms tap throttle first. */
    private fun tapText(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        fun clickable(v: View?): View? = if (v == null || v.isClickable) v else clickable(v.parent as? View)
        allFragments().reversed().mapNotNull { it.shown() }.firstNotNullOf { v ->
            visible(v).firstNotNullOfOrNull { if (it is TextView && it.text.toString() == text) clickable(it) else null }
        }.performClick()
        idle()
    }

    /**
     * The screen's order poll clears the order it holds while a fetch is on the way (a Loading result), and a tap
     * that needs the order does nothing then, and nothing on the screen tells: wait for the fetch's answer.
     */
    private fun awaitOrderPoll() {
        val screen = activity.supportFragmentManager.fragments.first { it is OrderFragment }
        waitUntil { ViewModelProvider(screen)[PaymentViewModel::class.java].paymentState.value != null }
    }

    /** Taps the order screen's action slot titled [title] (the row that holds that title). */
    private fun tapAction(title: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        val root = activity.supportFragmentManager.fragments.first { it is OrderFragment }.requireView()
        fun v(name: String) = root.findViewById<View>(activity.resources.getIdentifier(name, "id", activity.packageName))!!
        listOf("First", "Second", "Third").first { (v("summary${it}Label") as TextView).text.toString() == title }
            .let { v("summary${it}Row").performClick() }
        idle()
    }

    private fun rowShown(slot: String) = activity.supportFragmentManager.fragments.first { it is OrderFragment }.requireView()
        .findViewById<View>(activity.resources.getIdentifier("summary${slot}Row", "id", activity.packageName))!!.visibility == View.VISIBLE

    private fun order(id: Long): BackendState.Order = backend.state().orders[id]!!
    private fun text(res: Int, vararg args: Any) = activity.getString(res, *args)

    /** Places an order for [who] as the order button does (POST customers/orders), or a booking ahead for [dispatchTime]. */
    private fun placeOrder(who: String = phone, dispatchTime: String? = null): Long {
        val account = backend.state().account(who)
        fun stop(lat: Double, lng: Double, name: String) =
            JSONObject().put("location", JSONObject().put("lat", lat).put("lng", lng)).put("address", name)
        val body = (if (dispatchTime == null) JSONObject().put("tariffId", 1).put("userPaymentId", account.defaultPaymentId.toString())
            else JSONObject().put("tariff_id", 1).put("payment_id", account.defaultPaymentId.toString()).put("dispatch_time", dispatchTime))
            .put("addresses", JSONArray().put(stop(40.1772, 44.5035, "Republic Square")).put(stop(40.1960, 44.4900, "Cascade")))
        api(if (dispatchTime == null) "customers/orders" else "customers/shuttles/orders/preorder", body)
        return backend.orderIds(who).last()
    }

    /** A call to the stand-in's main host as the signed-in app makes it (a POST with a [body]); the answer's data. */
    private fun api(path: String, body: JSONObject? = null): JSONObject {
        val request = Request.Builder().url(backend.baseUrl("main") + path).header("Authorization", AppPreferences.accessToken!!)
            .apply { if (body != null) post(body.toString().toRequestBody("application/json".toMediaType())) }.build()
        return OkHttpClient().newCall(request).execute().use { val text = it.body!!.string(); check(it.isSuccessful) { text }; JSONObject(text).getJSONObject("data") }
    }

    /** Launched with an upcoming order: it does not open by itself, its row on the new-order panel opens it. */
    private fun openFromPanel() {
        launch()
        waitUntil { shows<NewOrderFragment>() }
        val panel = activity.supportFragmentManager.fragments.first { it is NewOrderFragment } as NewOrderFragment
        val rows = panel.binding!!.header.recyclerView
        waitUntil { (panel.getOrderAdapter()?.itemCount ?: 0) == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView)
    }

    /** Signed in with one active order (moved on by [driver]): launch, the home screen opens it (MAP-20). */
    private fun openOrder(driver: (Long) -> Unit = {}): Long {
        signIn(phone)
        val id = placeOrder()
        driver(id)
        launch()
        waitUntil { shows<OrderFragment>() }
        return id
    }

    /**
     * The socket stays up once the socket client's lifecycle observer (1 s debounce) has seen the foreground: a
     * background state left by an earlier test disconnects a socket opened before that, and events sent in the gap
     * are lost.
     */
    private fun awaitSocket() {
        waitUntil { app.map.AppLifecycle.stateFlow.value == app.map.AppLifecycle.AppState.FOREGROUND }
        Thread.sleep(1_500)
        waitUntil { backend.socketClients(phone) > 0 }
    }

    /** Back from an order's screen: the home with its new-order panel, not the home alone. */
    private fun backShowsThePanel() {
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { !shows<OrderFragment>() && !shows<SharedOrderFragment>() && shows<NewOrderFragment>() }
    }

    private fun driverName(id: Long) = order(id).driver!!.firstName

    @Test
    fun socketMovesTheOrderScreenThroughItsStatusesToRating() { // ORDER-01, 02, 03, 04, 05, 07, 19, MAP-17
        // The default payment is a card: the tip goes out with it.
        val card = backend.addCard(phone, "4111111111114242")
        backend.state().account(phone).defaultPaymentId = card
        val id = openOrder()
        val screens = activity.supportFragmentManager.fragments
        assertTrue(drawnOver(screens.first { it is OrderFragment }.requireView(), screens.first { it is am.quanoza.main.presentation.main.home.HomeFragment }.requireView()))
        awaitSocket()
        waitUntil { texts().contains("GG") } // searching: the tariff
        backend.assignDriver(id)
        waitUntil { texts().contains(driverName(id)) && texts().contains(order(id).driver!!.carNumber) }
        backend.driverArrived(id)
        waitUntil { texts().contains(text(R.string.driver_arrived)) }
        backend.startTrip(id)
        // processing: two actions (call, support), no cancel, no "more"
        waitUntil { rowShown("Second") && !rowShown("Third") }
        // ORDER-05 while riding: the server's new estimate is the time to the destination
        backend.moveDriver(id, 40.1776, 44.5126)
        waitUntil { texts().any { it.startsWith("Arrival in") } }
        backend.finishTrip(id)
        // completed: the rating sheet over the map, with the driver's name (ORDER-19 opens)
        waitUntil { backend.requests().any { it.contains("customers/orders/rides/state") } }
        waitUntil { texts().any { it.startsWith("How was your ride with " + driverName(id)) } && texts().any { it.startsWith("500") } }
        // ORDER-19: rate and tip
        val fragment = activity.supportFragmentManager.fragments.first { it is OrderFragment }
        val bar = fragment.requireView().findViewById<View>(activity.resources.getIdentifier("ratingBar", "id", activity.packageName))!!
        // five stars: a touch at the right end of the bar
        val x = bar.width - 1f
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 5f, 0))
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 5f, 0))
        tapText(texts().first { it.startsWith("500") }) // the first tip preset
        // The tip's card comes with the payment settings' answer: the sheet's payment row shows it.
        val payment = fragment.requireView().findViewById<TextView>(activity.resources.getIdentifier("emptyText", "id", activity.packageName))!!
        waitUntil { payment.text.toString() == "Visa" }
        tapId("confirmButton")
        waitUntil { order(id).rating == 5 && order(id).tip != null }
        waitUntil { texts().contains(text(R.string.rate_thanks)) } // MAP-17: the home thanks for the rating
        // The orders' reload clears the active order while the rated screen is still leaving: the home stays.
        val tracking = androidx.lifecycle.ViewModelProvider(activity)[app.ordertracking.OrderTrackingViewModel::class.java]
        waitUntil { tracking.activeOrderFlow.value == null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // The rated screen leaves for the home's new-order panel, not the home alone.
        waitUntil { shows<am.quanoza.main.presentation.main.home.HomeFragment>() && shows<NewOrderFragment>() && !shows<OrderFragment>() }
    }

    @Test
    fun backFromTheRatingSheetOpensTheNewOrderPanel() { // ORDER-19, a custom tip below the minimum, back
        val id = openOrder { backend.assignDriver(it) }
        awaitSocket()
        backend.driverArrived(id); backend.startTrip(id); backend.finishTrip(id)
        waitUntil { texts().any { it.startsWith("How was your ride with " + driverName(id)) } && texts().any { it.startsWith("500") } }
        tapId("totalText") // the custom tip
        val screen = activity.supportFragmentManager.fragments.first { it is OrderFragment }
        waitUntil { screen.childFragmentManager.fragments.any { it is EditTextBottomSheet } }
        val field = screen.childFragmentManager.fragments.last { it is EditTextBottomSheet }.requireView().findViewById<EditText>(R.id.nestedEditTextInput)!!
        field.setText("60")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { texts().any { it.startsWith("The minimum tip is 100") } }
        tapId("floatingButton")
        waitUntil { shows<NewOrderFragment>() && !shows<OrderFragment>() }
        assertEquals(null, order(id).rating)
    }

    @Test
    fun typedTipOfAPresetsAmountGoesOutWithTheRating() { // ORDER-19, a custom tip equal to a preset
        val card = backend.addCard(phone, "4111111111114242")
        backend.state().account(phone).defaultPaymentId = card
        val id = openOrder { backend.assignDriver(it) }
        awaitSocket()
        backend.driverArrived(id); backend.startTrip(id); backend.finishTrip(id)
        waitUntil { texts().any { it.startsWith("How was your ride with " + driverName(id)) } && texts().any { it.startsWith("500") } }
        val screen = activity.supportFragmentManager.fragments.first { it is OrderFragment }
        val bar = screen.requireView().findViewById<View>(activity.resources.getIdentifier("ratingBar", "id", activity.packageName))!!
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, bar.width - 1f, 5f, 0))
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, bar.width - 1f, 5f, 0))
        tapId("totalText")
        waitUntil { screen.childFragmentManager.fragments.any { it is EditTextBottomSheet } }
        val field = screen.childFragmentManager.fragments.last { it is EditTextBottomSheet }.requireView().findViewById<EditText>(R.id.nestedEditTextInput)!!
        field.setText("500") // the first preset's amount, typed
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val payment = screen.requireView().findViewById<TextView>(activity.resources.getIdentifier("emptyText", "id", activity.packageName))!!
        waitUntil { payment.text.toString() == "Visa" }
        tapId("confirmButton")
        waitUntil { order(id).rating == 5 && order(id).tip == 500 }
    }

    @Test
    fun acceptedOrderShowsEta() { // ORDER-05
        val id = openOrder { backend.assignDriver(it) }
        waitUntil { texts().contains(driverName(id)) && backend.socketClients(phone) > 0 }
        // The driver drives on, and the server sends a new estimate over the socket (it keeps moving until one has
        // arrived: an event sent while the socket reconnects is lost).
        var moves = 0
        waitUntil(20_000) {
            if (moves++ % 50 == 0) backend.moveDriver(id, 40.1790 + moves * 1e-5, 44.5100)
            texts().any { it.startsWith("Driver arrives in") }
        }
        assertTrue(backend.requests().any { it.contains("customers/orders/estimate?order_id=$id") })
        backShowsThePanel()
    }

    @Test
    fun paymentRowPaysTheOrderByAnotherCard() { // ORDER-16, PAYMENTS-03
        val card = backend.addCard(phone, "4111111111114242")
        val id = openOrder { backend.assignDriver(it) }
        waitUntil { texts().contains(driverName(id)) && backend.requests().any { it.contains("channel=main_order") } }
        awaitOrderPoll()
        tapId("summaryValueA")
        waitUntil { texts().any { it.contains("4242") } }
        tapShown(texts().last { it.contains("4242") })
        waitUntil { order(id).paymentId == card }
        val row = activity.resources.getIdentifier("summaryValueA", "id", activity.packageName)
        val fragment = activity.supportFragmentManager.fragments.first { it is OrderFragment }
        waitUntil { fragment.requireView().findViewById<TextView>(row)!!.text.toString() == "4242" }
    }

    @Test
    fun cardsInDebtOrBlockedWarnInThePaymentSheet() { // PAYMENTS-03: the debt warning wins over the blocked card's
        val debt = backend.addCard(phone, "4111111111114242")
        val blocked = backend.addCard(phone, "4111111111115353")
        synchronized(backend.state()) {
            val payments = backend.state().account(phone).payments
            payments[debt]!!.addProperty("status", "DEBT")
            payments[blocked]!!.addProperty("status", "BLOCKED")
        }
        val id = openOrder { backend.assignDriver(it) }
        waitUntil { texts().contains(driverName(id)) && backend.requests().any { it.contains("channel=main_order") } }
        awaitOrderPoll()
        tapId("summaryValueA")
        waitUntil { texts().any { it.contains("5353") } }
        assertTrue(texts().contains(text(R.string.paymentDebtWarning)))
    }

    @Test
    fun waitingTimerCountsAfterThirtySeconds() { // ORDER-07
        openOrder { backend.assignDriver(it); backend.driverArrived(it); order(it).arrivedAt = order(it).arrivedAt!! - 95 }
        waitUntil { texts().any { Regex(text(R.string.driver_waiting_time) + " 0[1-9]:[0-5][0-9]").matches(it) } }
    }

    @Test
    fun cancelWithReason() { // ORDER-12
        val id = openOrder { backend.assignDriver(it) }
        waitUntil { texts().contains(text(R.string.cancelTitle)) }
        awaitOrderPoll()
        tapAction(text(R.string.cancelTitle))
        waitUntil { texts().contains(text(R.string.cancel_order_confirmation)) }
        tapText(text(R.string.yes))
        waitUntil { order(id).status == BackendState.Order.CANCELED }
        waitUntil { texts().contains("Changed my plans") }
        assertFalse(shows<OrderFragment>())
        tapText("Changed my plans")
        waitUntil { order(id).cancelReasonId == 2L }
    }

    @Test
    fun searchingOrderCancelsWithoutReasons() { // ORDER-12, cancel_standard
        val id = openOrder()
        waitUntil { texts().contains(text(R.string.cancelTitle)) }
        awaitOrderPoll()
        tapAction(text(R.string.cancelTitle))
        waitUntil { texts().contains(text(R.string.cancel_order_confirmation)) }
        tapText(text(R.string.yes))
        waitUntil { order(id).status == BackendState.Order.CANCELED && !shows<OrderFragment>() }
        idle()
        assertFalse(backend.requests().any { it.startsWith("GET /main/customers/orders/cancelReasons") })
    }

    @Test
    fun bookingAheadCancelledWithItsRefund() { // ORDER-13, NEWORDER-12
        signIn(phone)
        val id = placeOrder(dispatchTime = java.time.OffsetDateTime.now().plusDays(1).toString())
        openFromPanel()
        waitUntil { shows<OrderFragment>() && texts().contains(text(R.string.cancelTitle)) }
        tapAction(text(R.string.cancelTitle))
        waitUntil { texts().any { it.trim() == "Free cancellation. Refund: ${order(id).fare} ֏" } }
        tapText(text(R.string.shuttle_cancel_confirm))
        waitUntil { order(id).status == BackendState.Order.CANCELED }
        assertTrue(backend.requests().any { it.startsWith("DELETE /main/customers/orders") && it.contains("refund_amount=${order(id).fare}") })
    }

    /** A seat on the Cascade - Yerevan Mall shuttle's first departure, booked by [who] as the booking screen books it; its order id. */
    private fun bookShuttle(who: String = phone): Long {
        signIn(who)
        val departure = api("customers/shuttles/lines?lineId=2").getJSONArray("shuttles").getJSONObject(0)
        return api("customers/shuttles/orders", JSONObject().put("paymentId", backend.state().account(who).defaultPaymentId.toString())
            .put("lineId", 2).put("dispatchTime", departure.getString("dispatchTime")).put("passengers", 1).put("fareEstimate", departure.getInt("fare"))).getLong("order")
    }

    @Test
    fun shuttleCodeShowsItsQr() { // SHUTTLE-07
        val id = bookShuttle()
        openFromPanel()
        waitUntil { shows<OrderFragment>() && texts().containsAll(listOf("Cascade - Yerevan Mall", id.toString())) }
        val card = (activity.supportFragmentManager.fragments.first { it is OrderFragment } as OrderFragment).binding!!.orderLayout.shuttleUpcomingLayout
        val shown = card.shuttleCodeImageView.isShown
        var code: View = find(card.shuttleCodeLayout, id.toString())!! // a tap on the code shows or hides its QR
        while (!code.isClickable) code = code.parent as View
        tap(code)
        assertEquals(!shown, card.shuttleCodeImageView.isShown)
    }

    @Test
    fun sharedShuttleCodeOpensTheQrSheetAtFullBrightness() { // SHUTTLE-07, the shared-order screen
        val id = bookShuttle("+37491000002")
        order(id).shareToken = "tok9"
        signIn(phone)
        AppPreferences.shearedOrdersTokens = mapOf("tok9" to System.currentTimeMillis() + 3_600_000)
        launch()
        // A shared booking ahead does not open by itself: its link opens it.
        waitUntil { shows<am.quanoza.main.presentation.main.home.HomeFragment>() }
        activity.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, SharedOrderFragment.newInstance("tok9")).commitNow()
        waitUntil { texts().contains(id.toString()) }
        tapText(id.toString())
        waitUntil { allFragments().any { it is am.quanoza.main.presentation.main.order.ShuttleQrCodeBottomSheet } }
        assertEquals(1f, activity.window.attributes.screenBrightness)
    }

    @Test
    fun onMyWayTellsTheWaitingDriver() { // ORDER-11, ORDER-08 (two actions + more)
        val id = openOrder { backend.assignDriver(it); backend.driverArrived(it) }
        waitUntil { texts().contains(text(R.string.omwTitle)) && texts().contains(text(R.string.more)) }
        tapAction(text(R.string.omwTitle))
        waitUntil { order(id).onMyWay }
    }

    @Test
    fun shareAndStopSharing() { // ORDER-14
        val id = openOrder { backend.assignDriver(it) }
        waitUntil { texts().contains(driverName(id)) }
        val share = activity.resources.getIdentifier("summaryValueB", "id", activity.packageName)
        val fragment = activity.supportFragmentManager.fragments.first { it is OrderFragment }
        assertEquals(text(R.string.shareTitle), fragment.requireView().findViewById<TextView>(share)!!.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        fragment.requireView().findViewById<View>(share)!!.performClick()
        waitUntil { order(id).shareToken != null && shadowOf(activity).peekNextStartedActivity() != null }
        val sent = shadowOf(activity).nextStartedActivity
        assertTrue(sent.toString() + sent.extras, (sent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: sent)
            .getStringExtra(Intent.EXTRA_TEXT)!!.contains(order(id).shareToken!!))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        fragment.requireView().findViewById<View>(share)!!.performClick()
        waitUntil { texts().contains(text(R.string.stop_sharing_order)) }
        tapText(text(R.string.stop_sharing_order))
        waitUntil { order(id).shareToken == null }
    }

    @Test
    fun watchSharedOrderByToken() { // ORDER-15
        signIn("+37491000002")
        val id = placeOrder("+37491000002")
        backend.assignDriver(id)
        order(id).shareToken = "tok123"
        signIn(phone)
        AppPreferences.shearedOrdersTokens = mapOf("tok123" to System.currentTimeMillis() + 3_600_000)
        launch()
        waitUntil { shows<SharedOrderFragment>() }
        waitUntil { texts().contains(order(id).driver!!.carNumber) }
        // Stop viewing, through the control's word: the token is forgotten and the panel shows.
        tapShown(text(R.string.stop_viewing))
        waitUntil { text(R.string.stop_viewing_question) in texts() }
        tapShown(text(R.string.yes))
        waitUntil { !shows<SharedOrderFragment>() && shows<NewOrderFragment>() }
        assertTrue("tok123" !in AppPreferences.shearedOrdersTokens)
    }

    @Test
    fun sharedOrderThatEndedShowsChanged() { // ORDER-15, a link to no live order
        signIn(phone)
        AppPreferences.shearedOrdersTokens = mapOf("gone" to System.currentTimeMillis() + 3_600_000)
        launch()
        waitUntil { shows<SharedOrderFragment>() }
        waitUntil { texts().contains(text(R.string.changed_order_title)) }
        backShowsThePanel()
    }

    @Test
    fun callDriverSupportAndShareDriverInfo() { // ORDER-09, ORDER-10, ORDER-18
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val id = openOrder { backend.assignDriver(it) }
        waitUntil { texts().contains(text(R.string.callTitle)) }
        awaitOrderPoll()
        tapAction(text(R.string.callTitle))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + order(id).driver!!.mobile, dial.dataString)
        io.intercom.android.sdk.Intercom.client().logout()
        tapAction(text(R.string.supportTitle)) // ORDER-10: signed in to Intercom, messenger opened
        waitUntil { io.intercom.android.sdk.Intercom.client().userId != null && io.intercom.android.sdk.Intercom.client().opened != null }
        val number = order(id).driver!!.carNumber
        allFragments().mapNotNull { it.shown() }.firstNotNullOf { v ->
            visible(v).firstOrNull { it is TextView && it.text.toString() == number }
        }.performLongClick()
        val sent = shadowOf(activity).nextStartedActivity
        val text = (sent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: sent).getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(number) && text.contains(order(id).driver!!.mobile))
    }

    @Test
    fun withoutTelephonyTheDriversNumberIsShown() { // ORDER-09 branch: no dialer, a dialog with the number
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false)
        val id = openOrder { backend.assignDriver(it) }
        waitUntil { texts().contains(text(R.string.callTitle)) }
        awaitOrderPoll()
        tapAction(text(R.string.callTitle))
        waitUntil { allFragments().any { it is CustomAlertDialogFragment } }
        val dialog = allFragments().first { it is CustomAlertDialogFragment } as CustomAlertDialogFragment
        assertTrue(screenTexts(dialog.dialog?.window?.decorView ?: dialog.requireView()).contains(text(R.string.call_driver_phone, order(id).driver!!.mobile)))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    private fun tapId(name: String, long: Boolean = false) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        val view = activity.supportFragmentManager.fragments.first { it is OrderFragment }.requireView().findViewById<View>(id)!!
        if (long) view.performLongClick() else view.performClick()
        idle()
    }

    /** From the order screen's addresses banner: the route editor adds the first search result as a stop. */
    private fun addAStopInTheRouteEditor(id: Long): EditOrderAddressesFragment {
        waitUntil { texts().contains(driverName(id)) }
        awaitOrderPoll()
        tapId("resIdHeader")
        waitUntil { shows<EditOrderAddressesFragment>() }
        val editor = activity.supportFragmentManager.fragments.last { it is EditOrderAddressesFragment } as EditOrderAddressesFragment
        val stops = editor.binding!!.addressRv
        waitUntil { stops.adapter?.itemCount == 3 } // pickup, "add stop", destination
        stops.layOutOverWindow()
        tap(stops.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.screenContentLayout)!!)
        waitUntil { shows<SingleAddressFragment>() }
        val picker = activity.supportFragmentManager.fragments.last { it is SingleAddressFragment } as SingleAddressFragment
        picker.binding!!.searchInput.setText("mall")
        waitUntil { (picker.binding?.resultList?.adapter?.itemCount ?: 0) > 0 }
        picker.binding!!.resultList.layOutOverWindow()
        tap(picker.binding!!.resultList.findViewHolderForAdapterPosition(0)!!.itemView)
        waitUntil { !shows<SingleAddressFragment>() && backend.requests().any { it.contains("customers/routes/change") } }
        return editor
    }

    @Test
    fun changeRouteAddsAStop() { // ORDER-17, ADDRESSES-04
        val id = openOrder { backend.assignDriver(it) }
        val editor = addAStopInTheRouteEditor(id)
        tap(editor.binding!!.doneButton)
        tapText(text(R.string.yes))
        waitUntil { order(id).addresses.size == 3 && !shows<EditOrderAddressesFragment>() }
    }

    @Test
    fun routeChangeRefusedOnceTheRideHasEnded() { // ADDRESSES-04: ORDER_NOT_IN_VALID_STATE
        val id = openOrder { backend.assignDriver(it) }
        val editor = addAStopInTheRouteEditor(id)
        synchronized(backend.state()) { order(id).status = BackendState.Order.COMPLETED }
        tap(editor.binding!!.doneButton)
        tapText(text(R.string.yes))
        waitUntil { texts().contains(text(R.string.error_order_not_in_valid_state)) && !shows<EditOrderAddressesFragment>() }
        assertEquals(2, order(id).addresses.size)
    }

}
