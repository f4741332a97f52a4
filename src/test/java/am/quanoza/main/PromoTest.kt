/*
 * Drives the Discounts screen under Robolectric and checks both what it shows and what the test
 * backend records for the account. openDiscounts signs in, launches, opens the menu item and waits
 * for loading to end. enterCode then opens the code sheet from that loaded screen and submits a
 * code with the keyboard's done action, returning the sheet so a test can wait on its field error
 * or its removal. Tests either seed the account's promos and campaigns before opening the screen,
 * or enter codes and read the account's promo list back.
 */
package am.quanoza.main

import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.navigation.NavigationFragment
import am.quanoza.main.presentation.promo.PromoCodesFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import am.quanoza.main.presentation.promo.AddPromoBottomSheetFragment
import am.quanoza.main.presentation.promo.PromoTariffRegionInfoDialog
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.gson.JsonParser
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** PROMO: discounts and promo codes from the side menu. */
class PromoTest : AppRun() {
    /** Signed-in start, menu button on the new-order panel, then the menu item named [item]. */
    private fun promos() = activity.supportFragmentManager.fragments.first { it is PromoCodesFragment } as PromoCodesFragment

    /** Discounts screen from the side menu, loaded. */
    private fun openDiscounts() {
        signIn()
        launch()
        openMenu("Discounts")
        waitUntil { shows<PromoCodesFragment>() }
        // Waiting for the shimmer to be gone lets later text reads see the bound list; while
        // binding is null the comparison is false, so the wait continues.
        waitUntil { promos().binding?.shimmerLayout?.visibility == View.GONE }
    }

    /** "Enter code" row -> code sheet, [code] typed, keyboard "done". */
    private fun enterCode(code: String): AddPromoBottomSheetFragment {
        // The findViewById result is asserted non-null, so a layout without this row fails the
        // test at once.
        tap(promos().requireView().findViewById<View>(R.id.tripleFirstText)!!)
        // The sheet arrives through a fragment transaction, so it is looked up only once the
        // manager holds it.
        waitUntil { activity.supportFragmentManager.fragments.any { it is AddPromoBottomSheetFragment } }
        val sheet = activity.supportFragmentManager.fragments.first { it is AddPromoBottomSheetFragment } as AddPromoBottomSheetFragment
        val field = sheet.requireView().findViewById<EditText>(R.id.nestedEditTextInput)!!
        field.setText(code)
        // There is no idle here; callers wait on the error or on the sheet's removal, which covers
        // the reply.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        return sheet
    }

    @Test
    fun discountsScreenListsPromoCodesAndCampaigns() { // PROMO-01
        signIn()
        // The seed must be in the account before openDiscounts, so the screen's first load
        // includes it.
        val account = backend.state().account("+37491000001")
        account.promos.add(JsonParser.parseString("""{"amount":"700","count":2,"discount_type":2,"type_id":1,"source":"HELLO",
            "expiration_date":"2030-03-05T10:00:00Z","tariff_groups":[{"region":"Yerevan","tariffs":["GG","XL"]}]}""").asJsonObject)
        account.campaigns.add(JsonParser.parseString("""{"name":{"en":"Card week","hy":"Card week","ru":"Card week"},"type":"card",
            "stile":{"background-color":"#112233","text-background-color":"#445566"},"details":{"payment_method":3,"compatible_cards":["Visa"]},
            "campaign_id":7,"description":{"en":{"html":"<b>10% off</b> with Visa","participant":"You take part"}}}""").asJsonObject)
        openDiscounts()
        val texts = screenTexts()
        println("PROMO-01 shows: $texts")
        // Worked through: amount "700", the tariffs joined into "GG, XL", 2030-03-05 shown as
        // "Expires Mar 5, 2030", and the campaign's English name; containsAll checks presence, not
        // order.
        assertTrue(texts.containsAll(listOf("700", "GG, XL", "Expires Mar 5, 2030", "Card week")))
    }

    @Test
    fun backButtonReturnsToTheHomePanel() { // PROMO-01: the screen's back pops to the home and its new-order panel, not past it
        openDiscounts()
        tap(promos().binding!!.backImageView)
        // Both screens must be gone, so one back press pops the Discounts screen and the side menu
        // together.
        waitUntil { !shows<PromoCodesFragment>() && !shows<NavigationFragment>() }
        assertTrue(shows<HomeFragment>() && shows<NewOrderFragment>())
    }

    @Test
    fun addPromoCode() { // PROMO-02: a valid code is added and the list reloads; an unknown one is refused on the field
        openDiscounts()
        // A new account has no promos, so the empty message shows.
        assertTrue(screenTexts().contains("You have no promo codes"))
        val wrong = enterCode("NOSUCHCODE")
        // The error is set on the field itself, so the sheet stays open for another try.
        waitUntil { wrong.requireView().findViewById<EditText>(R.id.nestedEditTextInput)!!.error != null }
        assertEquals("Promo code not found", wrong.requireView().findViewById<EditText>(R.id.nestedEditTextInput)!!.error.toString())
        val sheet = enterCode("welcome500")
        // On success the sheet removes itself, and isAdded turning false is the signal.
        waitUntil { !sheet.isAdded }
        waitUntil { screenTexts().contains("500") }
        // The code typed in lower case is stored as WELCOME500.
        assertEquals("WELCOME500", backend.state().account("+37491000001").promos.single().get("source").asString)
    }

    @Test
    fun expiredAndOtherRegionCodesAreRefused() { // PROMO-02 error paths
        openDiscounts()
        val sheet = enterCode("SPRING10")
        val field = sheet.requireView().findViewById<EditText>(R.id.nestedEditTextInput)!!
        waitUntil { field.error != null }
        assertEquals("Promo code has expired", field.error.toString())
        // The same sheet and field are reused for the second code, without reopening.
        field.setText("GYUMRI300")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { field.error?.toString() == "Promo code is not valid in your region" }
        // Neither refused code leaves a promo behind.
        assertTrue(backend.state().account("+37491000001").promos.isEmpty())
    }

    @Test
    fun promoRegionInfo() { // PROMO-03
        openDiscounts()
        val sheet = enterCode("WELCOME500")
        waitUntil { !sheet.isAdded }
        // The row shows two tariffs plus "+1", while the dialog lists all three.
        waitUntil { screenTexts().contains("GG, XL +1") }
        tap(find(activity.window.decorView, "GG, XL +1")!!)
        waitUntil { activity.supportFragmentManager.fragments.any { it is PromoTariffRegionInfoDialog } }
        val dialog = activity.supportFragmentManager.fragments.first { it is PromoTariffRegionInfoDialog } as PromoTariffRegionInfoDialog
        // The text is read from the dialog's own window, where the content view lives.
        val text = dialog.dialog!!.findViewById<TextView>(R.id.tripleSecondText)!!.text.toString()
        // The single region gives one line, which ends in a newline.
        assertEquals("Yerevan - GG, XL, Premium\n", text)
    }
}
