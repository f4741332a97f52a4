package am.quanoza.main

import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.privovan.AddTipBottomSheet
import am.quanoza.main.presentation.tip.TipsCompanyDetailsFragment
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tips.TipsViewModel
import app.location.LocationTracker
import java.time.Duration

/** TIPS: venues near the home map, the company page, the add-tip sheet and paying a tip. */
class TipsTest : AppRun() {
    private val phone = "+37491000001"

    private fun tips() = ViewModelProvider(activity)[TipsViewModel::class.java]

    /** The company page as its view model wiring hands it (its opener, the tips screen, is absent). */
    private fun openCompanyPage(): TipsCompanyDetailsFragment {
        signIn(phone)
        launch()
        waitUntil { shows<NewOrderFragment>() }
        tips().fetchNearbyTips(1, 11) { details ->
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, TipsCompanyDetailsFragment.newInstance(details)).commit()
        }
        waitUntil { shows<TipsCompanyDetailsFragment>() }
        return activity.supportFragmentManager.fragments.first { it is TipsCompanyDetailsFragment } as TipsCompanyDetailsFragment
    }

    private fun sheet() = activity.supportFragmentManager.fragments.last { it is AddTipBottomSheet } as AddTipBottomSheet

    private fun sheetTexts() = screenTexts(sheet().dialog?.window?.decorView)

    @Test
    fun tipShortcutStoresNearbyVenuesLocally() { // TIPS-05: the first tip shortcut fetches nearby venues and groups into the local database
        signIn(phone)
        backend.pushShortcut(phone, JsonParser.parseString("""{"id":5,"details":{"name":{"en":"Tips","hy":"Tips","ru":"Tips"}},"type":{"name":"tip"}}""").asJsonObject)
        launch()
        waitUntil { shows<NewOrderFragment>() }
        LocationTracker.INSTANCE.setLocation(40.1777, 44.5126) // the device's location fix
        waitUntil { tips().companyTips.value.isNotEmpty() && tips().groupTips.value.size > 1 }
        assertTrue(backend.requests().any { it.startsWith("GET /main/customers/general/shortcuts") })
        // the "all groups" entry (id 0) first, then the venue groups near the device
        assertEquals(listOf(0L, 1L, 2L), tips().groupTips.value.map { (it as app.model3.BranchGroupEntity).id })
        assertEquals(listOf("Cafes", "Hotels"), tips().groupTips.value.drop(1).map { (it as app.model3.BranchGroupEntity).group })
        assertEquals(setOf(11L, 12L, 21L), tips().companyTips.value.map { (it as app.model3.ClosestCompanyEntity).id }.toSet())
        println("TIPS-05 stored: " + tips().companyTips.value)
    }

    @Test
    fun companyPageAndCall() { // TIPS-03, with its no-telephony branch
        val page = openCompanyPage()
        waitUntil { screenTexts().containsAll(listOf("Anna", "Aram")) }
        assertEquals("Cafe Central", page.binding!!.companyNameTextView.text.toString())
        val app = activity.application
        // No telephony: a dialog with the number, no dialer.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false)
        shadowOf(activity).clearNextStartedActivities()
        tap(page.binding!!.companyPhoneNumberTextview)
        waitUntil { page.childFragmentManager.fragments.any { it is CustomAlertDialogFragment } }
        val dialog = page.childFragmentManager.fragments.first { it is CustomAlertDialogFragment } as CustomAlertDialogFragment
        assertTrue(screenTexts(dialog.dialog!!.window!!.decorView).contains(activity.getString(R.string.callUnavailableMessage, "+374100011")))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        dialog.dismiss()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        tap(page.binding!!.companyPhoneNumberTextview)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+374100011", dial.dataString)
    }

    @Test
    fun employeeOpensAddTipSheet() { // TIPS-01
        openCompanyPage()
        waitUntil { screenTexts().contains("Anna") }
        var row: View = find(activity.window.decorView, "Anna")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        tap(row)
        waitUntil { activity.supportFragmentManager.fragments.any { it is AddTipBottomSheet } }
        // amounts from the employee's venue, the middle one preselected; the name is drawn with the venue's icon (image load)
        waitUntil { sheetTexts().containsAll(listOf("Waiter", "500 ֏", "Pay 1000 ֏", "Thank you!")) }
        val employee = sheet().viewModel.payInfoFlow.value!!
        assertEquals("Anna", employee.accountModel!!.name)
        assertEquals("Cafe Central", employee.companyModel!!.name)
        assertTrue(backend.requests().any { it.startsWith("GET /tips/crm/employee/emp-anna") })
    }

    /** The custom-amount editor of the sheet: types [amount] and presses done. */
    private fun customAmount(amount: String) {
        tap(sheet().binding!!.footerSection.customAmountTextView)
        waitUntil { sheet().childFragmentManager.fragments.any { it is am.quanoza.main.presentation.privovan.EditTextBottomSheet } }
        val editor = sheet().childFragmentManager.fragments.last { it is am.quanoza.main.presentation.privovan.EditTextBottomSheet }
        val field = editor.requireView().findViewById<android.widget.EditText>(R.id.nestedEditTextInput)!!
        field.setText(amount)
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        idle()
    }

    /** The add-tip sheet for the company page's employee, the account's card 77 preselected. */
    private fun openTipSheetWithCard() {
        signIn(phone)
        synchronized(backend.state()) {
            val account = backend.state().account(phone)
            account.payments[77L] = JsonParser.parseString("""{"id":77,"name":"Visa","default":true,"block":false,"card_name":"VISA",
                "card_number":"4111 **** **** 1077","card_type":1,"status":"OK","online":true}""").asJsonObject
            account.defaultPaymentId = 77L
        }
        val page = openCompanyPage()
        waitUntil { screenTexts().contains("Aram") }
        var row: View = find(page.requireView(), "Aram")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        tap(row)
        waitUntil { activity.supportFragmentManager.fragments.any { it is AddTipBottomSheet } }
        waitUntil { sheet().viewModel.pendingOrder != null && sheet().viewModel.payInfoFlow.value != null } // the default card preselected
    }

    @Test
    fun payTipWithCard() { // TIPS-02: custom amount rounded to 10, session created, authorised by card, polled to success
        openTipSheetWithCard()
        customAmount("60") // below the minimum: refused on the sheet
        assertTrue(sheet().binding!!.footerSection.customAmountValueTextView.visibility != View.VISIBLE)
        customAmount("1234")
        val confirm = sheet().binding!!.footerSection.confirmButton
        waitUntil { confirm.isEnabled }
        tap(confirm)
        waitUntil { synchronized(backend.state()) { backend.state().tipSessions.values.any { it.get("status").asString == "SUCCESS" } } }
        // polled until the session's status is SUCCESS: the sheet shows its success section only
        waitUntil { backend.requests().any { it.startsWith("GET /tips-pay/auth/session?sessionId=") } && sheet().binding!!.footerSection.root.visibility == View.GONE }
        assertEquals(View.VISIBLE, sheet().binding!!.toolbarSection.root.visibility)
        val session = synchronized(backend.state()) { backend.state().tipSessions.values.single() }
        assertEquals(1230, session.get("amount").asInt)
        assertEquals("SUCCESS", session.get("status").asString)
        assertTrue(backend.requests().any { it.startsWith("GET /tips-pay/auth/session?sessionId=") })
    }

    @Test
    fun tipWithACardRemovedMeanwhileFails() { // TIPS-02: the processor refuses, the sheet shows its failed section
        openTipSheetWithCard()
        synchronized(backend.state()) { backend.state().account(phone).payments.remove(77L) } // deleted on another device
        customAmount("500")
        val confirm = sheet().binding!!.footerSection.confirmButton
        waitUntil { confirm.isEnabled }
        tap(confirm)
        waitUntil { synchronized(backend.state()) { backend.state().tipSessions.values.any { it.get("status").asString == "FAILED" } } }
        waitUntil { sheet().binding!!.footerSection.root.visibility == View.GONE }
        assertEquals(View.VISIBLE, sheet().binding!!.cardSection.root.visibility)
        assertEquals(View.GONE, sheet().binding!!.toolbarSection.root.visibility)
    }
}
