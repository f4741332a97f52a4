package am.quanoza.main

import am.quanoza.main.presentation.main.MainActivity
import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.navigation.NavigationFragment
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.google.firebase.sessions.SessionLifecycleService
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.map.ScreenTracker
import app.session3.AppPreferences
import app.session3.SessionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import stubs.backend.StandInBackend

/**
 * Runs the app from its launcher activity against the stand-in backend: every server URL setting
 * points at it. Tests wait for the app's background calls by letting the main looper run.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppRun {
    lateinit var backend: StandInBackend
    var controller: ActivityController<MainActivity>? = null
    val activity: MainActivity get() = controller!!.get()

    @Before
    fun startBackend() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric creates manifest providers only on demand, so FirebaseInitProvider never
        // runs: Firebase is started here as that provider would.
        // An exception no code catches would end the app on a device; here it is kept and fails
        // the test (set first, so Crashlytics' handler hands on to it instead of exiting).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = crash ?: e }
        // Robolectric binds a service only when told which binder it gives (Firebase sessions binds one).
        val sessions = Robolectric.setupService(SessionLifecycleService::class.java)
        shadowOf(app as Application).setComponentNameAndServiceForBindService(
            ComponentName(app, SessionLifecycleService::class.java), sessions.onBind(Intent(app, SessionLifecycleService::class.java))
        )
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // The host's network: connected, as a device on Wi-Fi.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // The JDK's PBEWithMD5AndDES (PasswordCipher, under Robolectric) takes an 8-byte salt only.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // AppPreferences, SessionManager and the night mode are static: they outlive one test's
        // application, so each test starts signed out, in English and the system theme.
        AppPreferences.clearAll()
        AppPreferences.appThemeMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        AppPreferences.language = "en"
        java.util.Locale.setDefault(java.util.Locale.US)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        SessionManager.setAccessToken(null)
        // ScreenTracker and the shared-order tokens outlive one test's activity too: each test starts on no screen, watching none.
        ScreenTracker.setCurrentScreen(null)
        AppPreferences.shearedOrdersTokens = emptyMap()
        backend = StandInBackend.start()
        AppPreferences.localBaseUrl = backend.baseUrl("main")
        AppPreferences.localGeocodeUrl = backend.baseUrl("geocode")
        AppPreferences.localSocketUrl = backend.socketUrl()
        AppPreferences.localTipsUrl = backend.baseUrl("tips")
        AppPreferences.localTipsPayUrl = backend.baseUrl("tips-pay")
        AppPreferences.localMaintenanceUrl = backend.baseUrl("maintenance")
    }

    @After
    fun stopBackend() {
        controller?.pause()?.stop()?.destroy()
        backend.stop()
        crash?.let { throw AssertionError("the app crashed", it) }
    }

    private var crash: Throwable? = null

    fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    /** Signs [phone] in on the backend by SMS code and hands the tokens to the session, as the login screen does. */
    fun signIn(phone: String = "+37491000001") {
        val http = OkHttpClient()
        fun post(path: String, body: JSONObject): JSONObject {
            val request = Request.Builder().url(backend.baseUrl("main") + path)
                .post(body.toString().toRequestBody("application/json".toMediaType())).build()
            return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
        }
        val hash = post("auth/request", JSONObject().put("mobile", phone)).getJSONObject("data").getString("hash")
        val auth = post("auth/confirm", JSONObject().put("mobile", phone).put("hash", hash)
            .put("code", backend.lastSmsCode(phone))).getJSONObject("data")
        SessionManager.login(auth.optString("userId"), auth.getString("accessToken"), auth.getString("refreshToken"), phone)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper run until [condition] holds (background calls finish on their own threads). */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(crash == null && System.currentTimeMillis() < end) {
                "timed out; screen shows: " + screenTexts() + ", fragments: " + controller?.get()?.supportFragmentManager?.fragments + ", crash: " + crash?.stackTraceToString()
            }
            Thread.sleep(20)
        }
    }

    fun topFragment(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** Whether a screen of this class is on the activity and visible. */
    inline fun <reified T : Fragment> shows() = activity.supportFragmentManager.fragments.any { it is T && it.isVisible }

    /** A tap as a user makes it: the clock moves past the app's 600 ms tap throttle first. */
    fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))
        v.performClick()
        idle()
    }

    /** The shown text view under [root] that reads [text]. */
    fun find(root: View, text: String): TextView? = when {
        root is TextView && root.isShown && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Views of every window (dialogs and sheets live in windows of their own), the top window last. */
    fun allViews(): List<View> {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val roots = listOf(activity.window.decorView) + org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        return roots.flatMap { views(it) }
    }

    /** Whether [top] draws over [below]: it comes later in the windows' drawing order. */
    fun drawnOver(top: View, below: View) = allViews().let { it.indexOf(top) > it.indexOf(below) }

    /** Texts of the shown text views of every window. */
    fun texts() = allViews().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotBlank() }

    /** Taps the clickable view (or its clickable parent) showing [text], in the topmost window that shows it. */
    fun tapShown(text: String) {
        var v = allViews().lastOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: error("no \"$text\" on " + texts())
        while (!v.isClickable && v.parent is View) v = v.parent as View
        tap(v)
    }

    /** The side menu, opened by the new-order panel's menu button ([beforeTap] runs once the panel shows); then a tap on [item], if given. */
    fun openMenu(item: String? = null, beforeTap: () -> Unit = {}): NavigationFragment {
        waitUntil { shows<NewOrderFragment>() }
        val panel = activity.supportFragmentManager.fragments.first { it is NewOrderFragment } as NewOrderFragment
        beforeTap()
        tap(panel.binding!!.header.imageView)
        waitUntil { shows<NavigationFragment>() && (item == null || item in texts()) }
        val menu = activity.supportFragmentManager.fragments.first { it is NavigationFragment } as NavigationFragment
        item?.let { tapShown(it) }
        return menu
    }

    /** Measures and lays out a list over the window (a sheet gives it no height of its own here). */
    fun androidx.recyclerview.widget.RecyclerView.layOutOverWindow() {
        measure(View.MeasureSpec.makeMeasureSpec(rootView.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rootView.height, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    /** The texts of the visible text views on the screen, top to bottom. */
    fun screenTexts(root: View? = controller?.get()?.window?.decorView): List<String> = when {
        root == null || root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { screenTexts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
