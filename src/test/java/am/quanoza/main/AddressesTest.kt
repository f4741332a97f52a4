/*
 * Drives the favourite-addresses screen end to end: each test signs the account in on the backend,
 * launches the app, opens the side menu from the new-order header and taps Favourites. Addresses
 * are chosen by typing into the single-address picker and tapping its first result, and names go
 * through the text bottom sheet. Each check then reads back what the backend stored for the
 * account. The second test seeds a favourite into the backend state before launch, so the screen
 * loads it.
 */
package am.quanoza.main

import am.quanoza.main.presentation.addresses.SingleAddressFragment
import am.quanoza.main.presentation.favorite.FavoriteAddressesFragment
import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.navigation.NavigationFragment
import am.quanoza.main.presentation.shared.bottomsheets.ActionBottomSheetFragment
import am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** ADDRESSES: favourite addresses from the side menu. */
class AddressesTest : AppRun() {
    /**
     * The account both tests sign in with and whose stored favourites are read back.
     */
    private val phone = "+37491000001"

    /** Finds [text] on the activity or on any dialog (sheets live in their own windows), top screen first. */
    private fun findAnywhere(text: String): View? =
        activity.supportFragmentManager.fragments.asReversed().flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstNotNullOfOrNull { f -> f.view?.let { find(it, text) } ?: (f as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView?.let { find(it, text) } }

    /**
     * The shown text view is often not the clickable row itself, so this climbs its parents until
     * one has a click listener and taps that.
     */
    private fun tapText(text: String) {
        waitUntil { findAnywhere(text) != null }
        var v: View = findAnywhere(text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        tap(v)
    }

    /**
     * Only the activity's top-level fragments are searched, latest first; if none is of type T,
     * last throws.
     */
    private inline fun <reified T : Fragment> fragment(): T = activity.supportFragmentManager.fragments.last { it is T } as T

    /**
     * signIn runs before launch so the app starts with a session; the header image opens the side
     * menu, and the screen is returned only once its scroll view is visible.
     */
    private fun openFavourites(): FavoriteAddressesFragment {
        signIn(phone)
        launch()
        waitUntil { shows<NewOrderFragment>() }
        tap((activity.supportFragmentManager.fragments.first { it is NewOrderFragment } as NewOrderFragment).binding!!.header.imageView)
        waitUntil { shows<NavigationFragment>() }
        tapText("Favourites")
        waitUntil { shows<FavoriteAddressesFragment>() }
        val screen = fragment<FavoriteAddressesFragment>()
        waitUntil { screen.binding!!.scroll.visibility == View.VISIBLE }
        return screen
    }

    /** In the single-address picker: types [query], taps the first result. */
    private fun pick(query: String) {
        waitUntil { shows<SingleAddressFragment>() }
        val picker = fragment<SingleAddressFragment>()
        picker.binding!!.searchInput.setText(query)
        val list = picker.binding!!.resultList
        // Results fill in after the query is set; a missing adapter counts as zero items, so the
        // wait keeps polling.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // search_screen's list has no layout manager on this branch (the neworder branch adds it), so
        // the first row is bound by its adapter here and tapped
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        // The row is created with a throwaway FrameLayout parent and bound to position 0, so
        // tapping its itemView runs the adapter's click handling for the first result.
        val row = adapter.createViewHolder(android.widget.FrameLayout(list.context), adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        tap(row.itemView)
    }

    /** The name prompt (EditTextBottomSheet): types [name] and presses done. */
    private fun typeName(name: String) {
        waitUntil { activity.supportFragmentManager.fragments.any { it is EditTextBottomSheet } }
        val sheet = fragment<EditTextBottomSheet>()
        val field = sheet.requireView().findViewById<EditText>(R.id.nestedEditTextInput)!!
        field.setText(name)
        // Sending IME_ACTION_DONE acts as the keyboard's done key, and idle lets the resulting
        // work run.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    /**
     * The backend state is locked while its favourites are copied, so the list is a snapshot that
     * later requests cannot change underneath the assertions.
     */
    private fun favourites() = synchronized(backend.state()) { backend.state().account(phone).favourites.values.toList() }

    @Test
    fun addHomeAndCustomFavourites() { // ADDRESSES-01
        val screen = openFavourites()
        tap(screen.binding!!.homeAddressLayout)
        pick("Opera")
        waitUntil { screen.binding?.sectionTitle?.text?.contains("Opera") == true }
        // Setting the home address stores exactly one favourite, with addressType "1".
        assertEquals("1", favourites().single().get("addressType").asString)
        tap(screen.binding!!.addFavoriteLayout)
        pick("Cascade")
        typeName("Gym")
        waitUntil { screenTexts().contains("Gym") }
        val gym = favourites().single { it.get("name").asString == "Gym" }
        // A custom favourite added through the plus row is stored with addressType "0", unlike the
        // home slot above.
        assertEquals("0", gym.get("addressType").asString)
        assertTrue(gym.get("address").asString.contains("Cascade"))
    }

    @Test
    fun renameAndDeleteFavourite() { // ADDRESSES-02
        signIn(phone)
        // The favourite is put straight into the backend account before launch, so it is already
        // listed when the screen first loads.
        backend.state().account(phone).favourites[900] = JsonParser.parseString(
            """{"favouriteId":900,"lat":40.1912,"lng":44.5155,"address":"Cascade, Tamanyan St","comment":"","addressType":"0","name":"Gym"}""").asJsonObject
        openFavourites()
        tapText("Gym")
        tapText("Edit name")
        typeName("Gym") // the same name: nothing is sent
        tapText("Gym")
        tapText("Edit name")
        typeName("Pool")
        waitUntil { screenTexts().contains("Pool") }
        assertEquals("Pool", favourites().single().get("name").asString)
        // Only the rename to Pool sends a PUT; the earlier same-name edit would make this count 2.
        assertEquals(1, backend.requests().count { it.startsWith("PUT /main/customers/accounts/favourites") })
        tapText("Pool")
        tapText("Delete")
        waitUntil { !screenTexts().contains("Pool") }
        assertTrue(favourites().isEmpty())
    }
}
