package am.quanoza.main

import am.quanoza.main.presentation.navigation.NavigationFragment
import am.quanoza.main.presentation.payment.PaymentsFragment
import am.quanoza.main.shared.utils.WebViewFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** PAYMENTS: payment methods, cards, default payment, payment profiles. */
class PaymentsTest : AppRun() {
    private val phone = "+37491000002"

    /** Types into the shown edit text and presses Done, as the name sheets take input. */
    private fun typeDone(text: String) {
        val edit = allViews().last { it is EditText && it.isShown } as EditText
        edit.setText(text)
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    /** Signed-in start, menu button on the new-order panel, "Payments". */
    private fun openPayments() {
        signIn(phone)
        launch()
        openMenu("Payments")
        waitUntil { shows<PaymentsFragment>() }
    }

    private fun account() = backend.state().account(phone)

    @Test
    fun paymentMethodsListAndDeleteACard() { // PAYMENTS-01
        signIn(phone)
        backend.addCard(phone, "4111111111114242")
        openPayments()
        waitUntil { texts().contains("4242") }
        println("PAYMENTS shows: " + texts())
        tapShown("4242")
        waitUntil { texts().any { it == "Delete" } }
        tapShown("Delete")
        waitUntil { synchronized(backend.state()) { account().payments.values.none { it.has("card_number") } } }
    }

    @Test
    fun createRenameAndDeleteAProfile() { // PAYMENTS-02
        openPayments()
        waitUntil { texts().contains("Add new profile") }
        tapShown("Add new profile")
        typeDone("Family")
        waitUntil { texts().contains("Family") }
        assertEquals("Family", account().sharedProfiles.values.single().get("name").asString)
        // The row's more-options button: Edit renames, Delete removes.
        val more = { allViews().last { it.id == R.id.twoImagesFirstImage && it.isShown } }
        tap(more())
        tapShown("Edit")
        typeDone("Home")
        waitUntil { texts().contains("Home") }
        assertEquals("Home", account().sharedProfiles.values.single().get("name").asString)
        tap(more())
        tapShown("Delete")
        waitUntil { account().sharedProfiles.isEmpty() && !texts().contains("Home") }
    }

    @Test
    fun addACardThroughTheBankPage() { // PAYMENTS-04
        openPayments()
        waitUntil { texts().contains("Add card") }
        tapShown("Add card")
        waitUntil { shows<WebViewFragment>() }
        val page = activity.supportFragmentManager.fragments.first { it is WebViewFragment }
        val url = page.requireArguments().getString("url")!!
        val http = OkHttpClient()
        // The bank page is a card form; a wrong number is refused, a good one adds the card.
        val bad = http.newCall(Request.Builder().url(url).post(FormBody.Builder().add("pan", "1234").build()).build()).execute().body!!.string()
        assertTrue(bad.contains("Invalid card number"))
        http.newCall(Request.Builder().url(url).post(FormBody.Builder().add("pan", "5555 4444 3333 1111").build()).build()).execute().close()
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { shows<PaymentsFragment>() && texts().contains("1111") }
    }

    /** A shared profile held by the stand-in for this account; its id. */
    private fun sharedProfile(name: String, vararg cards: Long): Long {
        val profile = com.google.gson.JsonObject()
        profile.addProperty("name", name)
        profile.addProperty("type", 1)
        profile.add("payments", com.google.gson.JsonArray().apply { cards.forEach { add(it) } })
        profile.add("users", com.google.gson.JsonArray())
        val id = backend.state().newId().toLong()
        synchronized(backend.state()) { backend.state().accountOrCreate(phone).sharedProfiles[id] = profile }
        return id
    }

    @Test
    fun defaultPaymentFromSettings() { // PAYMENTS-05
        signIn(phone)
        val card = backend.addCard(phone, "4111111111114242")
        openPayments()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Side menu → Settings → the default-payment row (a touch row: down, up).
        waitUntil { shows<NavigationFragment>() }
        tapShown("Settings")
        waitUntil { shows<am.quanoza.main.presentation.settings.SettingsFragment>() }
        val settings = activity.supportFragmentManager.fragments.first { it is am.quanoza.main.presentation.settings.SettingsFragment }
        val row = (settings as am.quanoza.main.presentation.settings.SettingsFragment).binding!!.valueView
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        idle()
        waitUntil { shows<am.quanoza.main.presentation.settings.defaultpayment.DefaultPaymentFragment>() && texts().contains("4242") }
        println("DEFAULT PAYMENT shows: " + texts())
        tapShown("4242")
        waitUntil { account().defaultPaymentId == card }
        waitUntil { backend.requests().any { it.contains("setDefault?userPaymentId=$card") } }
        tapShown("4242") // the selected row again: nothing is sent
        Thread.sleep(500)
        idle()
        assertEquals(1, backend.requests().count { it.contains("setDefault") })
    }

    @Test
    fun addAMemberToAProfile() { // PAYMENTS-08
        signIn(phone)
        val profile = sharedProfile("Family")
        openPayments()
        waitUntil { texts().count { it == "Family" } == 2 } // the card list's header, then the profile's row
        tapShown("Family")
        waitUntil { shows<am.quanoza.main.presentation.payment.profiles.PaymentProfileDetailsFragment>() }
        waitUntil { texts().contains(activity.getString(R.string.addNewUser)) }
        tapShown(activity.getString(R.string.addNewUser))
        val phoneField = allViews().first { it.id == R.id.phone_field && it.isShown } as EditText
        phoneField.setText("12") // too short: the sheet keeps the phone step
        phoneField.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(phoneField.isShown)
        phoneField.setText("91555666")
        phoneField.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)) // the sheet swaps to the name step
        // The name step (the sheet fades back in when the keyboard opens, which Robolectric never reports).
        val name = allViews().last { it.id == R.id.confirm_field } as EditText
        assertTrue(name.visibility == View.VISIBLE && !phoneField.isShown)
        name.setText("Ani")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        waitUntil { account().sharedProfiles[profile]!!.getAsJsonArray("users").size() == 1 }
        val member = account().sharedProfiles[profile]!!.getAsJsonArray("users")[0].asJsonObject
        assertEquals("Ani", member.get("name").asString)
        assertTrue(member.get("mobile").asString.endsWith("91555666"))
        waitUntil { texts().contains("Ani") }
    }

    @Test
    fun attachACardToAProfileAndDetachIt() { // PAYMENTS-07, PAYMENTS-06
        signIn(phone)
        val card = backend.addCard(phone, "4111111111114242")
        val profile = sharedProfile("Family")
        openPayments()
        waitUntil { texts().count { it == "Family" } == 2 } // the card list's header, then the profile's row
        tapShown("Family")
        waitUntil { shows<am.quanoza.main.presentation.payment.profiles.PaymentProfileDetailsFragment>() }
        // The add-card row -> the sheet of the user's cards -> one picked -> attach.
        waitUntil { texts().count { it == "Add card" } == 2 }
        tapShown("Add card")
        // The sheet lists the card by its first digits.
        waitUntil { org.robolectric.shadows.ShadowDialog.getShownDialogs().any { it.isShowing } && texts().contains("4111") }
        tapShown("4111")
        tap(allViews().last { it.id == R.id.submitButton && it.isShown })
        waitUntil { account().sharedProfiles[profile]!!.getAsJsonArray("payments").contains(com.google.gson.JsonPrimitive(card)) }
        // The attached card's row on the profile -> delete -> detached.
        waitUntil { org.robolectric.shadows.ShadowDialog.getShownDialogs().none { it.isShowing } && texts().contains("4111") }
        tapShown("4111")
        waitUntil { texts().contains("Delete") }
        tapShown("Delete")
        waitUntil { account().sharedProfiles[profile]!!.getAsJsonArray("payments").isEmpty }
    }
}
