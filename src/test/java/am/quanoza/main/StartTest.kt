/*
 * Robolectric tests of the app's start, each launching MainActivity through the inherited launch()
 * and polling with waitUntil until the expected fragment is on top or the fake backend has logged
 * the expected request. Tests that need a session call signIn() before launch(). Backend state and
 * AppPreferences are set before launch so they shape routing, headers and dialogs. AppPreferences,
 * SessionManager, AvailabilityStore and the default night mode live for the whole process, so the
 * @Before and @After methods and the end of the theme test put them back for the next test.
 */
package am.quanoza.main

import am.quanoza.main.presentation.auth.LoginFragment
import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.maintanance.NetworkDisabledFragment
import am.quanoza.main.presentation.maintenance.MaintenanceDetailsFragment
import am.quanoza.main.presentation.GGApp
import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.settings.SettingsFragment
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.resources.ResourceIds
import androidx.fragment.app.DialogFragment
import app.fragment.transition.replaceFragment
import app.map.ScreenTracker
import app.session3.AppPreferences
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.session3.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import app.map.AvailabilityStore
import app.map.Availability
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * START: the launcher activity routes to login, home or the no-network screen, and the shell
 * reacts to the backend (token refresh, maintenance). Run alone, it is the README's start command:
 * it prints what each start shows.
 */
class StartTest : AppRun() {
    /**
     * No signIn() here, so the start has no session and must route to LoginFragment.
     */
    @Test
    fun freshInstallShowsLogin() {
        launch()
        waitUntil { topFragment() is LoginFragment }
        println("START fresh install shows: " + screenTexts())
    }

    @Test
    fun systemBarInsetsPadTheContainerAndTheScreen() { // START-11
        launch()
        waitUntil { topFragment() is LoginFragment }
        // Top inset 63 and bottom inset 84 are distinct so the two assertions below can tell them
        // apart: the container takes only the bottom (84) and the fragment's own view only the top
        // (63).
        val bars = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 63, 0, 84)).build()
        // The first child of android.R.id.content is the activity's root view; dispatching the
        // insets there lets them reach both the container and the fragment view.
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        ViewCompat.dispatchApplyWindowInsets(root, bars)
        // The padding is applied when the main looper runs, so the assertions come after idle().
        idle()
        assertEquals(84, activity.findViewById<View>(ResourceIds.mainContainer)!!.paddingBottom)
        assertEquals(63, topFragment()!!.requireView().paddingTop)
    }

    @Test
    fun signedInShowsHomeMapAndReloadsActiveOrders() {
        signIn()
        launch()
        waitUntil { shows<HomeFragment>() }
        println("START signed in shows: " + screenTexts())
        // Reaching HomeFragment is not enough; the test also waits until the home screen has
        // requested the active orders again.
        waitUntil { backend.requests().any { it.contains("customers/orders/active") } }
    }

    @Test
    fun backgroundClosesTheSocketAndForegroundReopensIt() { // START-09: foreground/background state
        signIn()
        launch()
        waitUntil { shows<HomeFragment>() && backend.socketClients("+37491000001") > 0 }
        // Moving the activity to the background should drop every socket client for this phone to
        // zero; start().resume() should reconnect it.
        controller!!.pause().stop()
        waitUntil { backend.socketClients("+37491000001") == 0 }
        controller!!.start().resume()
        waitUntil { backend.socketClients("+37491000001") > 0 }
    }

    @Test
    fun offlineShowsNoNetworkScreen() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        // Removing the active network's capabilities makes the connectivity check see no network
        // before launch.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null) // offline
        launch()
        waitUntil { topFragment() is NetworkDisabledFragment }
    }

    @Test
    fun expiringTokenIsRefreshedBeforeRouting() {
        backend.state().tokenLifetimeSeconds = 30 // within the refresh leeway
        signIn()
        val old = SessionManager.resolveAccessToken()
        // The token issued at sign-in keeps its 30 s lifetime; only the refreshed token gets 3600
        // s, so assertNotEquals proves the stored token was replaced.
        backend.state().tokenLifetimeSeconds = 3600
        launch()
        waitUntil { shows<HomeFragment>() }
        assertTrue(backend.requests().any { it.contains("auth/refreshToken") })
        assertNotEquals(old, SessionManager.resolveAccessToken())
    }

    @Test
    fun maintenanceAnswerOpensMaintenanceScreen() {
        signIn()
        backend.state().maintenanceMessage = "Back soon"
        launch()
        // Maintenance is detected by searching all fragments, not only the top one.
        waitUntil { activity.supportFragmentManager.fragments.any { it is MaintenanceDetailsFragment } }
        // The screen is drawn by Compose: it shows what the maintenance host answers.
        waitUntil { backend.requests().contains("GET /maintenance/api/data") }
    }

    @Test
    fun rejectedTokenIsRefreshedAndRequestRetried() { // START-03
        signIn()
        backend.state().accessTokenExpiry.clear() // the server no longer takes the access token: 401
        launch()
        // A refused call comes first, then the refresh, then the call again (the start may send more than one call).
        fun calls() = backend.requests().filter { it.contains("orders/active") || it.contains("auth/refreshToken") }
        // refresh() is the index of the first refresh call within calls(), or -1 while there is
        // none yet.
        fun refresh() = calls().indexOfFirst { it.contains("auth/refreshToken") }
        waitUntil { refresh() >= 0 && calls().drop(refresh() + 1).any { it.contains("orders/active") } }
        // Index 0 being an orders call and refresh() > 0 show that the refused call went out
        // before the refresh.
        assertTrue(calls()[0].contains("orders/active") && refresh() > 0)
        // The headers recorded for the orders request must carry the access token that
        // SessionManager holds after the refresh.
        assertEquals(SessionManager.resolveAccessToken(), backend.requestHeaders().getValue("GET /main/customers/orders/active?version=1").getFirst("Authorization"))
        assertTrue(SessionManager.hasSession())
    }

    @Test
    fun refusedRefreshLogsOut() { // START-03 -> AUTH-09
        signIn()
        // With both tokens dead, the refresh is refused as well, so the app has to end the session
        // rather than retry.
        backend.state().endSessions(backend.state().account("+37491000001")) // access and refresh tokens dead
        launch()
        waitUntil { !SessionManager.hasSession() }
        assertTrue(backend.requests().any { it.contains("auth/refreshToken") })
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // generateSequence drains the started activities until nextStartedActivity returns null,
        // looking for a relaunch of MainActivity.
        assertTrue(generateSequence { app.nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun requestsCarryAuthLanguageAndUserAgent() { // START-16
        // Set before launch so the x-lang header on the first requests is already "ru".
        AppPreferences.language = "ru"
        signIn()
        launch()
        waitUntil { backend.requests().any { it.contains("customers/orders/active") } }
        val headers = backend.requestHeaders().getValue("GET /main/customers/orders/active?version=1")
        assertEquals(SessionManager.resolveAccessToken(), headers.getFirst("Authorization"))
        assertEquals("ru", headers.getFirst("x-lang"))
        assertTrue(headers.getFirst("User-Agent")!!.startsWith("ride/"))
    }

    @Test
    fun signedOutRequestHasNoAuthorization() { // START-16, no session
        // Without signIn() the clients request goes out with no session; the expected "en" comes
        // from englishAgain resetting the language after earlier tests.
        launch()
        waitUntil { backend.requests().any { it.startsWith("GET /main/clients") } }
        val headers = backend.requestHeaders().entries.first { it.key.startsWith("GET /main/clients") }.value
        assertEquals(null, headers.getFirst("Authorization"))
        assertEquals("en", headers.getFirst("x-lang"))
    }

    @Test
    fun screenTrackingFollowsTheBackStack() { // START-13
        signIn()
        launch()
        // The home screen counts as the new-order screen; pushing SettingsFragment must clear the
        // flag, and popping the back stack must set it again.
        waitUntil { ScreenTracker.isNewOrderScreen() }
        activity.replaceFragment(SettingsFragment())
        waitUntil { !ScreenTracker.isNewOrderScreen() }
        activity.supportFragmentManager.popBackStack()
        waitUntil { ScreenTracker.isNewOrderScreen() }
    }

    @Test
    fun minimumVersionAboveBuiltInAsksForUpdate() { // START-07: Play update unavailable here -> dialog to the store page
        // The minimum version from the backend is raised so the start must ask for an immediate
        // update.
        backend.state().minVersion = "26011502"
        launch()
        waitUntil { backend.requests().any { it.startsWith("GET /main/clients?platform=Android") } }
        waitUntil { screenTexts(dialogView()).contains(activity.getString(R.string.immediateUpdateTitle)) }
        assertTrue(AppPreferences.isShowImmediateInAppUpdateOnSplash == true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        dialogView()!!.findText(activity.getString(R.string.immediateUpdateButtonText))!!.performClick()
        idle()
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun sameVersionAsksNothing() { // START-07, nothing newer
        launch()
        waitUntil { backend.requests().any { it.startsWith("GET /main/clients") } }
        idle()
        // dialogView() returns null when no DialogFragment with a window is present.
        assertEquals(null, dialogView())
        assertTrue(AppPreferences.isShowImmediateInAppUpdateOnSplash == false)
    }

    @Test
    fun savedLanguageAndCappedFontScale() { // START-04
        AppPreferences.language = "ru"
        // A system font scale of 1.5 must be capped: the activity's configuration is expected to
        // show 1.25.
        RuntimeEnvironment.setFontScale(1.5f)
        launch()
        waitUntil { topFragment() is LoginFragment }
        assertEquals("ru", activity.resources.configuration.locales[0].language)
        assertEquals(1.25f, activity.resources.configuration.fontScale)
        assertTrue(screenTexts().contains("Ру"))
        // Changing the font scale to 1.3 must make the activity finish and start MainActivity
        // again rather than keep running.
        controller!!.configurationChange(Configuration(activity.resources.configuration).apply { fontScale = 1.3f })
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun appInstanceAndSavedThemeBeforeFirstScreen() { // START-05
        AppPreferences.appThemeMode = AppCompatDelegate.MODE_NIGHT_YES
        val app = ApplicationProvider.getApplicationContext<GGApp>()
        // Calling onCreate directly applies the saved theme the way a fresh process would, before
        // any activity exists.
        app.onCreate() // the platform's start of the process, with the saved theme
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        launch()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertTrue(GGApp.getInstance().currentContext() === activity)
        // The default night mode is static, so it is reset here or later tests would start in
        // night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun newIntentReachesHomeDeepLinkHandler() { // START-15 (PUSH-07: an unknown remote action opens the store page)
        signIn()
        launch()
        waitUntil { shows<HomeFragment>() }
        // The remoteAction extra rate_app, delivered to the running activity, should end in the
        // same store-page URL as the update dialog.
        controller!!.newIntent(Intent(activity, MainActivity::class.java).putExtra("remoteAction", "rate_app"))
        idle()
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Before
    fun online() {
        AvailabilityStore.setAvailability(Availability.AVAILABLE) // an earlier offline run leaves the store unavailable
    }

    @After
    fun englishAgain() {
        AppPreferences.language = "en" // the language setting outlives a test's application
    }

    /** The root view of the dialog on top, if one shows. */
    private fun dialogView(): View? = activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView

    /**
     * The search is depth-first in child order, needs the whole text to match exactly, and returns
     * the first match or null.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }
}
