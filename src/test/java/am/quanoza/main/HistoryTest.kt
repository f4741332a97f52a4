package am.quanoza.main

import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.navigation.NavigationFragment
import am.quanoza.main.presentation.orderhistory.fragments.GeneralOrdersDetailsFragment
import am.quanoza.main.presentation.orderhistory.fragments.InvoiceBottomSheetDialog
import am.quanoza.main.presentation.orderhistory.fragments.MicroMobilityDetailsFragment
import app.ui.binding.ContentDetailBinding
import app.ui.binding.DetailsLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import am.quanoza.main.presentation.orderhistory.fragments.OrdersHistoryFragment
import android.os.Looper
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OrderAdapter2
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** HISTORY: trip history, details, invoice, customer care, block, repay, delete. */
class HistoryTest : AppRun() {
    private val phone = "+37491000001"

    /** Signed-in start, menu button on the new-order panel, "History". */
    private fun openHistory(): OrdersHistoryFragment {
        signIn(phone)
        launch()
        openMenu("History")
        waitUntil { shows<OrdersHistoryFragment>() }
        return activity.supportFragmentManager.fragments.first { it is OrdersHistoryFragment } as OrdersHistoryFragment
    }

    @Test
    fun historyListShowsPastTrips() { // HISTORY-01, over two pages of 20
        signIn(phone)
        val ids = List(21) { backend.pastTrip(phone, false) }
        val history = openHistory()
        waitUntil { historyTexts().count { it.contains("Cascade") } >= 2 }
        println("HISTORY shows: " + historyTexts())
        // Scrolling down loads the second page: every trip is listed once.
        val recycler = history.binding!!.recycler
        val trips = (recycler.adapter as ConcatAdapter).adapters.last() as OrderAdapter2
        waitUntil { recycler.scrollToPosition(recycler.adapter!!.itemCount - 1); trips.itemCount == 21 }
        assertEquals(ids.toSet(), trips.snapshot().items.map { it.orderId }.toSet())
    }

    @Test
    fun backFromHistoryReturnsToTheHomePanel() { // HISTORY-01: back pops to the home and its new-order panel, not past it
        openHistory()
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { !shows<OrdersHistoryFragment>() && !shows<NavigationFragment>() }
        assertTrue(shows<HomeFragment>() && shows<NewOrderFragment>())
    }

    /** The texts of the history screen alone (the new-order panel below lists addresses too). */
    private fun historyTexts() = screenTexts(activity.supportFragmentManager.fragments.lastOrNull { it is OrdersHistoryFragment }?.view)

    /** History → a tap on the first trip's row (it comes after the filter row). */
    private fun tapFirstTrip() {
        val history = openHistory()
        waitUntil { historyTexts().any { it.contains("Cascade") } }
        tap(history.binding!!.recycler.findViewHolderForAdapterPosition(1)!!.itemView)
    }

    /** History → first row → its details screen; returns the details' sheet. */
    private fun openDetails(): DetailsLayoutBinding {
        tapFirstTrip()
        waitUntil { shows<GeneralOrdersDetailsFragment>() }
        val details = activity.supportFragmentManager.fragments.first { it is GeneralOrdersDetailsFragment } as GeneralOrdersDetailsFragment
        val sheet = DetailsLayoutBinding.bind(details.binding!!.toolbarSection.root)
        waitUntil { sheet.caption.text.toString() == "Republic Square" }
        return sheet
    }

    @Test
    fun paidTipShowsItsPayeeAndAmount() { // HISTORY-06
        signIn(phone)
        val card = backend.addCard(phone, "4111111111114242")
        // A tip of 1000 to Anna of Cafe Central, paid by card as the tips screens pay it.
        fun send(method: String, url: String, body: org.json.JSONObject) = okhttp3.OkHttpClient().newCall(
            okhttp3.Request.Builder().url(url).header("Authorization", "Bearer " + app.session3.SessionManager.resolveAccessToken())
                .method(method, body.toString().toRequestBody("application/json".toMediaType())).build()
        ).execute().use { org.json.JSONObject(it.body!!.string()) }
        val session = send("POST", backend.baseUrl("tips") + "reviews/emp-anna", org.json.JSONObject().put("uid", "emp-anna").put("tipAmount", "1000")).getString("sessionId")
        send("PUT", backend.baseUrl("tips-pay") + "user/authorize", org.json.JSONObject().put("sessionId", session).put("paymentId", card.toString()))
        val history = openHistory()
        // The tip's row: the venue, its place and the amount.
        waitUntil { historyTexts().let { t -> t.containsAll(listOf("Cafe Central", "Northern Avenue, Yerevan")) && t.any { it.endsWith("֏") && it.filter(Char::isDigit) == "1000" } } }
        tap(history.binding!!.recycler.findViewHolderForAdapterPosition(1)!!.itemView)
        waitUntil { shows<am.quanoza.main.presentation.orderhistory.fragments.TipsDetailsFragment>() }
        // Details: the payee and the card that paid.
        waitUntil { texts().containsAll(listOf("Anna Cafe Central", "4111 **** **** 4242")) }
    }

    @Test
    fun tripDetailsShowRouteCarAndInvoice() { // HISTORY-04, HISTORY-07, HISTORY-08
        signIn(phone)
        val id = backend.pastTrip(phone, false)
        synchronized(backend.state()) { backend.state().orders[id]!!.fare = 1730 } // digits grouped in the amounts
        val sheet = openDetails()
        assertEquals("Cascade", sheet.note.text.toString())
        assertEquals("Toyota Prius", sheet.amount.text.toString())
        assertEquals("1730", sheet.detail.text.filter(Char::isDigit).toString()) // the fare, not its discount
        assertTrue(sheet.label.text.filter(Char::isDigit).toString().toInt() > 0) // the distance, sent in metres
        assertFalse(sheet.payNowLayout.isShown) // paid: no "Pay now" or "Order again"
        println("DETAILS shows: " + screenTexts(sheet.root))
        tap(sheet.invoiceLayout)
        waitUntil { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is InvoiceBottomSheetDialog } }
        waitUntil { texts().any { it.contains("Base fare") } }
        println("INVOICE shows: " + texts())
        assertTrue(texts().any { it.filter(Char::isDigit) == "1730" }) // the total
        // HISTORY-08: share -> the PDF is saved and handed to a chooser through the app's file provider
        tap(allViews().last { it.id == R.id.btnShare && it.isShown })
        var chooser: android.content.Intent? = null
        waitUntil {
            chooser = chooser ?: generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == android.content.Intent.ACTION_CHOOSER }
            chooser != null
        }
        val shared = chooser!!.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        val pdf = shared.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)!!
        assertEquals("am.quanoza.main.fileprovider", pdf.authority)
        assertTrue(pdf.path!!.endsWith("Invoice.pdf"))
        val saved = java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "Invoice.pdf")
        assertTrue(saved.readText().startsWith("%PDF"))
    }

    @Test
    fun blockAndUnblockTheDriver() { // HISTORY-10
        signIn(phone)
        backend.pastTrip(phone, false)
        val sheet = openDetails()
        tap(sheet.blackListLayout)
        waitUntil { backend.state().account(phone).blacklist.size == 1 }
        waitUntil { sheet.title.text.toString() == activity.getString(R.string.blacklisted_title) }
        tap(sheet.blackListLayout)
        waitUntil { backend.state().account(phone).blacklist.isEmpty() }
        waitUntil { sheet.title.text.toString() == activity.getString(R.string.cancel_order) } // unblocked, not failed
    }

    @Test
    fun blockingADriverBlockedMeanwhileFails() { // HISTORY-10: the server refuses, the sheet says so and stays as it was
        signIn(phone)
        val trip = backend.pastTrip(phone, false)
        val sheet = openDetails()
        synchronized(backend.state()) { backend.state().account(phone).blacklist[1L] = backend.state().orders[trip]!!.driver.id }
        val title = sheet.title.text.toString()
        tap(sheet.blackListLayout)
        waitUntil { screenTexts().contains(activity.getString(R.string.failed_add_order)) }
        assertEquals(title, sheet.title.text.toString())
        assertEquals(1, backend.state().account(phone).blacklist.size)
    }

    @Test
    fun filterByServiceReloadsTheList() { // HISTORY-03
        signIn(phone)
        backend.pastTrip(phone, false)
        val history = openHistory()
        waitUntil { historyTexts().any { it.contains("Cascade") } }
        tapShown("Filter")
        waitUntil { history.childFragmentManager.fragments.any { it is am.quanoza.main.presentation.orderhistory.fragments.FilterBottomSheetFragment } }
        val sheet = history.childFragmentManager.fragments.first { it is am.quanoza.main.presentation.orderhistory.fragments.FilterBottomSheetFragment }
        val rows = app.ui.binding.CheckBoxListBinding.bind(sheet.requireView())
        tap(rows.secondRow)
        tap(rows.secondRow) // shuttle on and off again: the selection it opened with, nothing to apply
        assertFalse(rows.okBtn.isEnabled)
        tap(rows.secondRow) // shuttle only
        tap(rows.okBtn)
        waitUntil { backend.requests().any { it.contains("list-v2") && it.contains("services=2") && !it.contains("services=1") } }
        waitUntil { historyTexts().none { it.contains("Cascade") } }
    }

    @Test
    fun customerCareSendsTheReason() { // HISTORY-09
        signIn(phone)
        backend.pastTrip(phone, false)
        val sheet = openDetails()
        // The row does nothing until the care types have come back; a user taps again.
        waitUntil { tap(sheet.customerCareLayout); texts().contains("Wrong fare") }
        tapShown("Wrong fare")
        waitUntil { backend.state().account(phone).complaints.size == 1 }
        assertEquals(2, backend.state().account(phone).complaints[0].get("careId").asInt)
    }

    @Test
    fun deleteTripHidesIt() { // HISTORY-12
        signIn(phone)
        val id = backend.pastTrip(phone, false)
        val sheet = openDetails()
        tap(sheet.removeOrderLayout)
        waitUntil { texts().contains(activity.getString(R.string.you_really_want_to_delete_information)) }
        tapShown(activity.getString(R.string.cancel_dialog_title))
        waitUntil { backend.state().orders[id]!!.hidden }
        waitUntil { shows<OrdersHistoryFragment>() && historyTexts().none { it.contains("Cascade") } }
    }

    @Test
    fun scooterTripDetailsAndDelete() { // HISTORY-05
        signIn(phone)
        val id = backend.pastTrip(phone, false)
        backend.state().orders[id]!!.service = 5 // a micro-mobility trip
        tapFirstTrip()
        waitUntil { shows<MicroMobilityDetailsFragment>() }
        val details = activity.supportFragmentManager.fragments.first { it is MicroMobilityDetailsFragment } as MicroMobilityDetailsFragment
        val sheet = ContentDetailBinding.bind(details.binding!!.headerBinding.root)
        waitUntil { sheet.statusView.text.toString() == activity.getString(R.string.regularStatusText) }
        tap(sheet.sideContainer)
        tapShown(activity.getString(R.string.confirmDelete))
        waitUntil { backend.state().orders[id]!!.hidden && shows<OrdersHistoryFragment>() && !shows<MicroMobilityDetailsFragment>() }
    }

    @Test
    fun repayAFailedChargeByCard() { // HISTORY-02, HISTORY-11, PAYMENTS-03
        signIn(phone)
        val card = backend.addCard(phone, "4111111111114242")
        val id = backend.pastTrip(phone, true)
        val history = openHistory()
        // The failed trip heads the list, above the filter row and the past trips.
        waitUntil { (history.binding!!.recycler.adapter?.itemCount ?: 0) >= 3 && history.binding!!.recycler.findViewHolderForAdapterPosition(0) != null }
        tap(history.binding!!.recycler.findViewHolderForAdapterPosition(0)!!.itemView)
        waitUntil { shows<GeneralOrdersDetailsFragment>() }
        val details = activity.supportFragmentManager.fragments.first { it is GeneralOrdersDetailsFragment } as GeneralOrdersDetailsFragment
        val sheet = DetailsLayoutBinding.bind(details.binding!!.toolbarSection.root)
        waitUntil { sheet.payNowBtn.isShown && backend.requests().any { it.contains("channel=menu_repay") } }
        // Pay now does nothing until the payment settings' answer has come, and nothing on the screen tells: tap again.
        waitUntil { tap(sheet.payNowBtn); activity.supportFragmentManager.fragments.any { it is am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog } }
        waitUntil { texts().any { it.contains("4242") } }
        tapShown(texts().last { it.contains("4242") })
        waitUntil { backend.state().orders[id]!!.paymentId == card }
        waitUntil { shows<OrdersHistoryFragment>() && !shows<GeneralOrdersDetailsFragment>() }
        waitUntil { history.binding!!.recycler.adapter!!.itemCount == 2 } // the paid row gone: the filter row and the trip
    }

    @Test
    fun typedTipGoesOutWithTheRatingFromDetails() { // ONBOARDING-03 with a custom tip, paid by the default card
        signIn(phone)
        backend.state().account(phone).defaultPaymentId = backend.addCard(phone, "4111111111114242")
        val id = backend.pastTrip(phone, false)
        tap(openDetails().ratingLayout)
        val details = activity.supportFragmentManager.fragments.first { it is GeneralOrdersDetailsFragment }
        waitUntil { details.childFragmentManager.fragments.any { it is am.quanoza.main.presentation.feedback.FeedbackBottomSheetFragment && it.view != null } }
        val feedback = details.childFragmentManager.fragments.first { it is am.quanoza.main.presentation.feedback.FeedbackBottomSheetFragment }
        val rate = app.ui.binding.RatingOrderBinding.bind(feedback.requireView())
        waitUntil { rate.ratingBar.isShown && rate.ratingBar.width > 0 }
        intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            rate.ratingBar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, rate.ratingBar.width - 1f, 5f, 0))
        }
        tap(rate.tipAmountTextView)
        waitUntil { feedback.childFragmentManager.fragments.any { it is am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet && it.view != null } }
        val field = feedback.childFragmentManager.fragments.last { it is am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet }.requireView().findViewById<android.widget.EditText>(R.id.nestedEditTextInput)!!
        field.setText("200")
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        tap(rate.sendFeedbackButton)
        waitUntil { backend.state().orders[id]!!.rating == 5 && backend.state().orders[id]!!.tip == 200 }
    }

    @Test
    fun rateATripFromItsDetails() { // ONBOARDING-03
        signIn(phone)
        val id = backend.pastTrip(phone, false)
        val sheet = openDetails()
        tap(sheet.ratingLayout)
        val details = activity.supportFragmentManager.fragments.first { it is GeneralOrdersDetailsFragment }
        waitUntil { details.childFragmentManager.fragments.any { it is am.quanoza.main.presentation.feedback.FeedbackBottomSheetFragment && it.view != null } }
        val rate = app.ui.binding.RatingOrderBinding.bind(details.childFragmentManager.fragments.first { it is am.quanoza.main.presentation.feedback.FeedbackBottomSheetFragment }.requireView())
        waitUntil { rate.ratingBar.isShown && rate.ratingBar.width > 0 }
        // the account pays cash, which has no card number to show
        assertEquals("", rate.selectedPaymentTextView.text.toString())
        // five stars: a touch at the right end of the bar
        val x = rate.ratingBar.width - 1f
        fun fiveStars() = intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            rate.ratingBar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, x, 5f, 0))
        }
        fiveStars()
        fiveStars() // the same star again clears the rating: nothing to send
        assertFalse(rate.sendFeedbackButton.isEnabled)
        fiveStars()
        rate.input.setText("Clean car")
        tap(rate.sendFeedbackButton)
        waitUntil { backend.state().orders[id]!!.rating == 5 }
    }
}
