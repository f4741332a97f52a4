/*
 * Signs the test account in, reaches screens through the side menu, settings or login, and drives
 * them with real touch and click dispatch. Each test checks both what the views show and the state
 * left in the backend, AppPreferences and SessionManager. find<T>() searches the whole nested
 * fragment tree for a resumed instance and takes the last one found. privateBinding reads a
 * screen's private binding field by reflection. The @After hook puts the restart flag and the
 * default night mode back, so one test's theme or restart does not carry into the next.
 */
package am.quanoza.main

import am.quanoza.main.presentation.about.AboutFragment
import am.quanoza.main.presentation.auth.LoginFragment
import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.navigation.NavigationFragment
import am.quanoza.main.presentation.notification.NotificationFragment
import am.quanoza.main.presentation.serverurls.EditServerUrlsBottomSheet
import am.quanoza.main.presentation.settings.ChangeAppThemeModeFragment
import am.quanoza.main.presentation.settings.SettingsFragment
import am.quanoza.main.presentation.settings.chooseLanguage.ChooseLanguageFragment
import am.quanoza.main.presentation.settings.profile.EditUserInfoFragment
import am.quanoza.main.presentation.settings.profile.deleteAccount.DeleteAccountBottomSheet
import am.quanoza.main.presentation.settings.profile.imagePicker.BottomSheetChooseUploadWayFragment
import am.quanoza.main.presentation.shared.bottomsheets.ActionBottomSheetFragment
import am.quanoza.main.shared.utils.WebViewFragment
import android.Manifest
import android.content.pm.PackageManager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.resources.ResourceIds
import app.session3.AppPreferences
import app.session3.SessionManager
import app.ui.binding.CardHeaderBinding
import app.ui.binding.EditProfileBinding
import app.ui.binding.FormScreenBinding2
import app.ui.binding.LoginFormBinding
import app.ui.binding.WebPageBinding
import app.ui.util.MainActivityRestarter
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** SETTINGS: side menu, settings, profile, notifications, about, server URLs, web view. */
class SettingsTest : AppRun() {
    /**
     * Every test here signs in with this phone and looks the account up on the backend by it.
     */
    private val phone = "+37491000001"

    @After
    fun resetStatics() {
        // Cleared because the language test finishes the activity to restart it.
        MainActivityRestarter.isRestarting = false
        // Night mode is process-wide state, and the theme test sets it to MODE_NIGHT_YES.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** Rows that open on touch (settings rows): press and release. */
    private fun touch(v: View) {
        // Moves the main looper 700 ms ahead, so that work posted with delays up to then has run
        // before the press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // Down and up share one timestamp at (1,1) inside the view, giving a zero-length press and
        // release for rows that react to touch events rather than clicks.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    /** Taps the clickable row that shows [text]. */
    private fun tapText(text: String, root: View = activity.window.decorView) {
        // find gives the view that shows the text itself. The error lists every text on screen so
        // a failed lookup can be diagnosed.
        var v: View = find(root, text) ?: error("no '$text' in " + screenTexts(root))
        // Climbs to the nearest ancestor with a click listener. If none exists, the decor view's
        // parent is not a View and the cast throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        tap(v)
    }

    /**
     * Depth-first, each fragment listed before its children, so the most deeply nested fragments
     * come last.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> find(): T {
        waitUntil { all(activity.supportFragmentManager).any { it is T && it.isResumed } }
        // last picks the deepest or latest-added resumed instance when more than one is resumed.
        return all(activity.supportFragmentManager).last { it is T && it.isResumed } as T
    }

    /** The binding a screen keeps in a private field. */
    @Suppress("UNCHECKED_CAST")
    private fun <B> Fragment.privateBinding(): B =
        javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this) as B

    private fun text(id: Int) = activity.getString(id)

    /** Signed-in start, menu button on the new-order panel: the side menu. */
    private fun signedInMenu(beforeTap: () -> Unit = {}): NavigationFragment {
        signIn(phone)
        launch()
        return openMenu(beforeTap = beforeTap)
    }

    private fun openSettings(): SettingsFragment {
        signIn(phone)
        launch()
        // openMenu taps the settings row by its label.
        openMenu(text(R.string.menuSettings))
        return find()
    }

    @Test
    fun sideMenuShowsProfileAndOpensItsScreens() { // SETTINGS-01, 02, 03, 06, 15
        // The names are set on the backend before sign-in, so the profile sync at start-up brings
        // them in.
        backend.state().accountOrCreate(phone).apply { firstName = "Ann"; lastName = "Lee" }
        // The server flags the inbox and History over the socket before the menu opens.
        val flags = JsonObject().apply { addProperty("notification", true); addProperty("history", true) }
        val menu = signedInMenu {
            val shell = ViewModelProvider(activity)[app.ordertracking.MainViewModel::class.java]
            // The emit sits inside the poll and repeats until the shell's state reports history,
            // since the socket may not be connected at the first emit.
            waitUntil { backend.state().events.emit(backend.state().account(phone), "notification", flags); shell.updateState.value?.history == true }
        }
        assertTrue(menu.binding!!.notificationAlertImageView.isShown) // red mark on the bell
        // The label's parent is the row, which holds the important-icon view.
        val historyRow = find(menu.binding!!.recyclerView, text(R.string.menuHistory))!!.parent as View
        assertTrue(historyRow.findViewById<View>(ResourceIds.itemImportantIconImageView)!!.isShown)
        waitUntil { menu.binding!!.userNameTextView.text.toString() == "Ann Lee" } // profile synced at start
        // contains rather than equals, because the shown number may be formatted differently from
        // the stored phone.
        assertTrue(menu.binding!!.userPhoneNumberTextview.text.contains("91000001"))
        val grid = screenTexts(menu.binding!!.recyclerView)
        listOf(R.string.menuHistory, R.string.menuPayments, R.string.menuFavourite, R.string.menuDiscount,
            R.string.menuSettings, R.string.menuHelpSupport, R.string.menuAbout).forEach { assertTrue(grid.contains(text(it))) }

        tapText(text(R.string.menuAbout))
        val about = find<AboutFragment>()
        assertTrue(drawnOver(about.requireView(), menu.requireView())) // the menu's screen draws over the menu and the panel
        tap(about.binding!!.privacyPolicyTextView)
        // The policy opens in another activity, whose data URI contains privacy-policy.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.contains("privacy-policy"))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        find<NavigationFragment>()

        tap(menu.binding!!.closeButton)
        // Closing is asynchronous: the test waits until no menu is resumed anywhere in the tree.
        waitUntil { all(activity.supportFragmentManager).none { it is NavigationFragment && it.isResumed } }
        assertTrue(shows<NewOrderFragment>())
    }

    @Test
    fun menuBadgeGoesWhenTheUnreadMessagesAreRead() { // SETTINGS-01: red badge on the menu button
        signIn(phone)
        launch()
        waitUntil { shows<NewOrderFragment>() }
        val panel = activity.supportFragmentManager.fragments.first { it is NewOrderFragment } as NewOrderFragment
        val badge = panel.binding!!.menuAlertImageView
        // A count above zero shows the badge and zero hides it (GONE, not INVISIBLE).
        io.intercom.android.sdk.Intercom.client().setUnreadCount(2)
        waitUntil { badge.visibility == View.VISIBLE }
        io.intercom.android.sdk.Intercom.client().setUnreadCount(0) // read in the messenger
        waitUntil { badge.visibility == View.GONE }
    }

    @Test
    fun helpAndSupportOpensTheMessengerWithItsUnreadCount() { // SETTINGS-04
        val menu = signedInMenu()
        io.intercom.android.sdk.Intercom.client().setUnreadCount(3) // the messenger reports unread conversations
        // A lambda, so each poll finds the row again in case the list has rebound its views.
        val row = { find(menu.binding!!.recyclerView, text(R.string.menuHelpSupport))?.parent as View? }
        // The unread count appears inside the Help & Support row.
        waitUntil { row()?.let { find(it, "3") } != null }
        tapText(text(R.string.menuHelpSupport))
        waitUntil { io.intercom.android.sdk.Intercom.client().opened == "Home" }
    }

    @Test
    fun settingsDoNotDisturbAndDarkTheme() { // SETTINGS-07, 10, 09
        val settings = openSettings()
        assertFalse(AppPreferences.isDoNotDisturb)
        // The preference flips at the tap itself, with no wait.
        tap(settings.binding!!.toggleSwitch)
        assertTrue(AppPreferences.isDoNotDisturb)

        // The theme and language rows open on touch, not on click, so they need touch() rather
        // than tap().
        touch(settings.binding!!.titleView)
        val theme = find<ChangeAppThemeModeFragment>()
        assertTrue(theme.binding!!.thirdOption.isChecked) // system mode until chosen
        tap(theme.binding!!.firstOption)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppPreferences.appThemeMode)
        // The choice is both stored and applied through AppCompatDelegate.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun languageChosenAndAppRestarted() { // SETTINGS-08
        val settings = openSettings()
        touch(settings.binding!!.subtitleView)
        val chooser = find<ChooseLanguageFragment>()
        val confirm = chooser.binding!!.confirmLanguageChangeButton
        // Picking the language already in use leaves confirm disabled; only a different one
        // enables it.
        tapText("English", chooser.binding!!.recyclerView) // the current language: confirm stays off
        assertFalse(confirm.isEnabled)
        tapText("Русский", chooser.binding!!.recyclerView)
        assertTrue(confirm.isEnabled)
        tap(confirm)
        assertEquals("ru", AppPreferences.language)
        // Confirming stores the language, finishes this activity and starts a new MainActivity;
        // launch() then stands for the restarted app.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        launch() // the restarted app: its menu reads Russian
        // The menu is opened by its History row, written in Russian.
        openMenu("История")
    }

    @Test
    fun profileEditedFromMenuHeader() { // SETTINGS-12, 02
        val menu = signedInMenu()
        tap(menu.binding!!.userNameTextView)
        val edit = find<EditUserInfoFragment>()
        // The profile screen's binding is private, so it is read by reflection.
        val b = edit.privateBinding<EditProfileBinding>()
        b.nameEditText.setText("Ann")
        b.surnameEditText.setText("Lee")
        b.emailEditText.setText("ann@example.com")
        tap(b.saveChangesButton)
        val account = backend.state().account(phone)
        // The test waits on the backend's email after the save, then checks the names sent with
        // it.
        waitUntil { account.email == "ann@example.com" }
        assertEquals("Ann", account.firstName)
        assertEquals("Lee", account.lastName)
        // The local profile is updated after the server, so it needs its own wait.
        waitUntil { AppPreferences.userInfo.firstName == "Ann" }
        tap(b.backArrowImageView)
        // Back from the profile must leave the menu resumed and showing the new name.
        waitUntil { menu.isResumed && menu.binding!!.userNameTextView.text.toString() == "Ann Lee" }
    }

    @Test
    fun avatarTakenWithTheCameraIsUploaded() { // SETTINGS-13
        val menu = signedInMenu()
        tap(menu.binding!!.userNameTextView)
        tap(find<EditUserInfoFragment>().privateBinding<EditProfileBinding>().avatarImageView)
        val cameraButton = find<BottomSheetChooseUploadWayFragment>().privateBinding<CardHeaderBinding>().cameraImageView
        tap(cameraButton) // CAMERA refused first: no camera, a dialog points to the app's settings
        val request = shadowOf(activity).lastRequestedPermission
        // The permission answer is fed straight to the activity, with every requested permission
        // denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        val refused = ShadowDialog.getLatestDialog()
        // the only screen started was the permission request
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertTrue(refused.isShowing && shadowOf(activity).nextStartedActivityForResult == null)
        refused.dismiss()
        // With CAMERA granted, the same button now starts the capture intent.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        tap(cameraButton)
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera app writes its photo to the file behind the URI the app named (file_paths: Pictures/).
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Writes a real 300×200 JPEG to the file the output URI points at, under the app's
        // external Pictures directory in temp_images, so the upload has bytes to read.
        File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_images/" + photo.lastPathSegment).outputStream().use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // An empty result Intent is enough, since the app reads the photo from the URI it chose.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        val account = backend.state().account(phone)
        waitUntil { account.avatarUrl != null }
        // Matching the backend's URL shows the profile was fetched again after the upload.
        waitUntil { AppPreferences.userInfo.avatarUrl == account.avatarUrl } // profile reloaded
    }

    private fun openDeleteSheet(): FormScreenBinding2 {
        val settings = openSettings()
        tap(settings.binding!!.deleteButton)
        val sheet = find<DeleteAccountBottomSheet>()
        val b = sheet.privateBinding<FormScreenBinding2>()
        assertFalse(b.codeEditText.isEnabled || b.deleteButton.isEnabled) // nothing to type before the code is sent
        // The previous code is kept so the wait can tell a newly sent one from it.
        val before = backend.lastSmsCode(phone)
        tap(b.getCodeTextView)
        waitUntil { backend.lastSmsCode(phone) != before && b.codeEditText.isEnabled }
        // Sending a code starts a countdown shown from 60.
        assertEquals("60", b.timeLeftTextView.text.toString())
        return b
    }

    @Test
    fun accountDeletedWithSmsCode() { // SETTINGS-14
        val b = openDeleteSheet()
        // Two digits is below the required length, so delete stays disabled.
        b.codeEditText.setText("12") // too short: the button stays off
        assertFalse(b.deleteButton.isEnabled)
        b.codeEditText.setText(backend.lastSmsCode(phone))
        tap(b.deleteButton)
        // A correct code removes the account on the server, and the local session is then cleared.
        waitUntil { backend.state().account(phone) == null }
        waitUntil { !SessionManager.hasSession() }
    }

    @Test
    fun accountWithPendingPaymentIsNotDeleted() { // SETTINGS-14, refused
        // A delete block on the backend account makes the server refuse; the app shows the
        // matching toast and keeps both the account and the session.
        backend.state().accountOrCreate(phone).deleteBlock = "PENDING_PAYMENT"
        val b = openDeleteSheet()
        b.codeEditText.setText(backend.lastSmsCode(phone))
        tap(b.deleteButton)
        waitUntil { ShadowToast.getTextOfLatestToast() == text(R.string.delete_account_pending_payment_error) }
        assertNotNull(backend.state().account(phone))
        assertTrue(SessionManager.hasSession())
    }

    /**
     * Builds one inbox item from id: title, body and created_at all follow the id, so a higher id
     * is newer. status starts at sent.
     */
    private fun notification(id: Long) = JsonObject().apply {
        addProperty("id", id); addProperty("type", "info"); addProperty("title", "Title $id")
        addProperty("description", "Body $id"); addProperty("status", "sent"); addProperty("created_at", "2026-12-0$id")
    }

    @Test
    fun notificationInboxReadAndDelete() { // SETTINGS-16, 17
        val inbox = backend.state().accountOrCreate(phone).notifications
        (1L..3L).forEach { inbox[it] = notification(it) }
        val menu = signedInMenu()
        tap(menu.binding!!.notificationImageView)
        val screen = find<NotificationFragment>()
        val list = screen.binding!!.notificationsRecyclerView
        waitUntil { screenTexts(list).contains("Title 1") }
        // The inbox lists newest first, so ids come 3, 2, 1.
        assertEquals(listOf("Title 3", "Title 2", "Title 1"), screenTexts(list).filter { it.startsWith("Title") })

        tapText("Title 3", list) // expands, read after the 800 ms batch
        waitUntil { inbox[3L]!!.get("status").asString == "read" }
        // Opening one item marks only that one read.
        assertEquals("sent", inbox[1L]!!.get("status").asString)
        tap(screen.binding!!.readAllNotificationsTextView)
        waitUntil { inbox.values.all { it.get("status").asString == "read" } }

        val row = find(list, "Title 1")!!.parent as View
        // The row's marker opens the action sheet that offers delete.
        tap(row.findViewById<View>(ResourceIds.marker)!!)
        val sheet = find<ActionBottomSheetFragment>()
        tap(sheet.privateBinding<app.ui.binding.ActionBottomSheetBinding>().deleteTextView)
        // Deletion allows a longer wait than usual, and both the server and the list must drop the
        // item.
        waitUntil(20_000) { !inbox.containsKey(1L) && !screenTexts(list).contains("Title 1") }
        assertEquals(2, inbox.size)
    }

    @Test
    fun serverUrlsSheetFromLogin() { // SETTINGS-18
        launch()
        // Not signed in, the app starts on login, where the server-URL button lives.
        waitUntil { topFragment() is LoginFragment }
        val login = topFragment() as LoginFragment
        tap(login.requireView().findViewById<View>(ResourceIds.changeServerUrlsButton)!!)
        val sheet = find<EditServerUrlsBottomSheet>()
        val b = sheet.privateBinding<LoginFormBinding>()
        val before = AppPreferences.localBaseUrl
        b.emailInput.setText("http://10.0.2.2:8080/api") // no trailing "/"
        tap(b.saveButton)
        // A URL without "/" is rejected with a toast, and the stored value stays the same.
        assertEquals("Url must end with '/'", ShadowToast.getTextOfLatestToast())
        assertEquals(before, AppPreferences.localBaseUrl)
        b.emailInput.setText("http://10.0.2.2:8080/api/")
        // The sheet's second and third fields hold the geocode and socket URLs, as the assertions
        // below show.
        b.passwordInput.setText("https://geo.example/")
        b.confirmInput.setText("http://10.0.2.2:8081/")
        // Lets 700 ms of looper time pass before the second save, as touch() does before each
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        b.saveButton.performClick()
        // Saved; the sheet then ends the process after a second: it is closed before that.
        assertEquals("http://10.0.2.2:8080/api/", AppPreferences.localBaseUrl)
        assertEquals("https://geo.example/", AppPreferences.localGeocodeUrl)
        assertEquals("http://10.0.2.2:8081/", AppPreferences.localSocketUrl)
        sheet.dismissNow()
    }

    @Test
    fun becomePartnerOpensWebPage() { // SETTINGS-19, 05
        val menu = signedInMenu()
        tap(menu.binding!!.becomePartnerButton)
        val page = find<WebViewFragment>()
        val web = page.privateBinding<WebPageBinding>().web
        // The page loads in the app's own WebView, not an outside browser, with JavaScript and DOM
        // storage on.
        assertEquals("https://www.partners.example/drivers", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)
        activity.onBackPressedDispatcher.onBackPressed() // no page history: closes
        idle()
        find<NavigationFragment>()
    }
}
