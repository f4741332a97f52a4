package am.quanoza.main.presentation.main

import android.app.Activity
import android.app.LocaleManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import am.quanoza.main.R
import am.quanoza.main.presentation.auth.LoginFragment
import am.quanoza.main.presentation.main.home.HomeFragment
import am.quanoza.main.presentation.maintanance.NetworkDisabledFragment
import am.quanoza.main.presentation.maintenance.MaintenanceDetailsFragment
import am.quanoza.main.shared.location.GPSBroadcastReceiver
import app.events.AppEvents
import app.events.EventBus
import app.events.EventListener
import app.events.EventType
import app.fragment.transition.TransitionType
import app.fragment.transition.hideKeyboard
import app.fragment.transition.popAllFragments
import app.fragment.transition.replaceFragment
import app.fragment.transition.runWhenResumed
import app.fragment.transition.setPaddingNullableWithDefaults
import app.locale.LocaleHelper
import app.map.AppLifecycle
import app.map.Availability
import app.map.AvailabilityStore
import app.map.FeatureToggle
import app.map.ScreenTracker
import app.network.ConnectivityMonitor
import app.network.NetworkUtil
import app.ordertracking.MainViewModel
import app.ordertracking.OrderTrackingViewModel
import app.session2.LocationProvider
import app.session2.isLocationEnabled
import app.session3.AppPreferences
import app.session3.IntercomManager
import app.session3.SessionManager
import app.ui.binding.MainBinding
import app.ui.util.CustomTabsLauncher
import app.ui.util.MainActivityRestarter
import app.ui.util.ScreenMetrics
import app.ui.util.ThemeModeManager
import app.update.InAppUpdateManager
import analytics.Analytics
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/**
 * Main container Activity that hosts the app's Fragments.
 *
 * Responsibilities:
 * - Token refresh
 * - Locale changes and large-font restart
 * - Activity result handling
 * - In-app review flow
 * - Backstack observation for screen tracking
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    // ── ViewModels & core dependencies ──
    private val mainViewModel: MainViewModel by viewModels()
    private val orderTrackingViewModel: OrderTrackingViewModel by viewModels()
    private lateinit var binding: MainBinding

    // ── GPS Receiver ──
    private val gpsReceiver = GPSBroadcastReceiver()

    // ── Flags ──
    private var firstStart = true
    private var availabilityHandled = false

    // ── Network connectivity listener ──
    private lateinit var networkConnectionListener: ConnectivityMonitor
    private var networkCheckJob: Job? = null

    // ── In-app update handler ──
    private lateinit var inAppUpdateHelper: InAppUpdateManager

    private var localeManager: LocaleManager? = null

    var customTabsLauncher: CustomTabsLauncher? = null
        private set

    /**
     * This must run in attachBaseContext, before any resources are read, so that every string and
     * dimension uses the chosen language and font scale.
     */
    private fun wrapWithLocale(context: Context): Context {
        val ctx = LocaleHelper.wrapContext(context, LocaleHelper.getCurrentLanguage())
        ctx.resources.configuration.let {
            return LocaleHelper.applyFontScale(it, ctx)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(wrapWithLocale(newBase))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The locale is reapplied because a configuration change can carry the system locale back
        // into resources.
        applyLocale()
        ThemeModeManager.onConfigurationChanged(this, newConfig)
        restartIfLargeFont(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)

        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initNotifications()
        // This listener lives from create to destroy, so token refreshes are handled even in the
        // background. generalEventListener is active only between onStart and onStop.
        EventBus.register(refreshTokenListener)

        initLocaleManager()

        applyLocale()
        initCustomTabs()

        // Content now draws behind the system bars, so setupInsets must supply the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setupInsets()
        initServices()
        setupRemoteConfig()


        observeKeyboardVisibility()

        // observeAvailability starts only after routing, so update checks never run before the
        // first screen is chosen.
        checkAuthorized {
            routeToStartScreen()
            observeAvailability()
        }

        observeBackStack()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.unregister(refreshTokenListener)

        // Unbinding here pairs with bindService in onCreate.
        customTabsLauncher?.unbindService()
        customTabsLauncher = null
        localeManager = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This replaces the launch intent, so later getIntent calls see the new one.
        setIntent(intent)
        AppEvents.handleIntent()
    }

    override fun onStart() {
        super.onStart()

        // Every start after the first restarts the activity whenever isAccessTokenExpiring() holds,
        // and returns before the foreground state, listeners, network check and GPS receiver are
        // set up. firstStart is cleared only on the path that continues.
        if (!firstStart && SessionManager.isAccessTokenExpiring()) {
            MainActivityRestarter.restartMainActivity(this)
            return
        }

        AppLifecycle.setState(AppLifecycle.AppState.FOREGROUND)
        EventBus.register(generalEventListener)

        startNetworkCheck()

        inAppUpdateHelper.resumeImmediateDialog()

        firstStart = false

        registerLocationReceiver()
    }

    override fun onStop() {
        super.onStop()

        EventBus.unregister(generalEventListener)
        networkCheckJob?.cancel()
        networkCheckJob = null
        networkConnectionListener.unregister()

        // During a restart the BACKGROUND state is not published, and the flag is consumed here,
        // so only one stop per restart is skipped.
        if (!MainActivityRestarter.isRestarting) {
            AppLifecycle.setState(AppLifecycle.AppState.BACKGROUND)
        } else {
            MainActivityRestarter.isRestarting = false
        }

        unregisterLocationReceiver()
    }

    /** Applies the app locale to this activity. */
    private fun applyLocale() {
        LocaleHelper.applyLocale(this)
    }

    /**
     * Obtains the framework [LocaleManager] on Android 13+; stays `null` on older APIs.
     */
    private fun initLocaleManager(){
        // LocaleManager exists only from API 33 (TIRAMISU).
        localeManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSystemService(LOCALE_SERVICE) as LocaleManager
        } else {
            null
        }
    }

    /**
     * If the user has a session and [SessionManager.isAccessTokenExpiring] holds, submits the token
     * before routing; otherwise routes immediately.
     */
    private fun checkAuthorized(routeToStartScreen: () -> Unit) {
        if (!SessionManager.hasSession() || !SessionManager.isAccessTokenExpiring()) {
            routeToStartScreen()
            return
        }
        runWhenResumed {
            mainViewModel.submitToken(callback = { routeToStartScreen() })
        }
    }

    // ── In-App Review ──

    /**
     * Show the system in-app review dialog (Google Play Core API).
     */
    private fun requestInAppReview() {
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { requestTask ->
            if (!requestTask.isSuccessful) {
                Analytics.logEvent("open_in_app_review", "in_app_review_task_success" to false)
                return@addOnCompleteListener
            }
            manager.launchReviewFlow(this, requestTask.result).addOnCompleteListener {
                // Review is disabled once the launch flow completes, whether or not the user left
                // a review. A failed request leaves it enabled.
                AppPreferences.isInAppReviewEnabled = false
                Analytics.logEvent("open_in_app_review", "in_app_review_task_success" to true)
            }
        }
    }

    private fun observeAvailability() {
        lifecycleScope.launch {
            AvailabilityStore.availabilityFlow.collectLatest { availability ->
                when (availability) {
                    Availability.AVAILABLE -> {
                        // Update checks run at most once per activity instance, even if the flow
                        // emits AVAILABLE again after an UNAVAILABLE.
                        if (!availabilityHandled) {
                            availabilityHandled = true
                            checkImmediateUpdate()
                            checkAppUpdate()
                        }
                    }

                    Availability.UNAVAILABLE -> Unit
                }
            }
        }
    }

    private fun observeKeyboardVisibility() {
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            AppEvents.keyboardVisibilityChanged(isOpen)
        }
    }

    private fun checkAppUpdate() {
        mainViewModel.checkAppUpdate { onAppUpdateResult(it) }
    }

    /**
     * Handles the result of the app update check.
     *
     * If no update is available, the update dialog is dismissed.
     */
    private fun onAppUpdateResult(isAvailable: Boolean) {
        hideKeyboard()
        // The dialog is dismissed on both negative paths: when no update exists, and when one
        // exists but checkForUpdate reports false.
        if (!isAvailable) {
            inAppUpdateHelper.dismissDialog()
        }
        inAppUpdateHelper.checkForUpdate(isAvailable) { updateResult ->
            if (isAvailable && !updateResult) {
                inAppUpdateHelper.dismissDialog()
            }
        }
    }

    /**
     * Restarts the activity if the font scale is larger than 1.25x.
     */
    private fun restartIfLargeFont(newConfig: Configuration) {
        // The limit is strict, so a scale of 1.25 stays and 1.3 restarts. The restart passes
        // through attachBaseContext again, which reapplies the font scale.
        if (newConfig.fontScale > 1.25f) {
            MainActivityRestarter.restartMainActivity(this)
        }
    }

    /**
     * Checks for in-app updates if [AppPreferences.isShowImmediateInAppUpdateOnSplash] is set
     */
    private fun checkImmediateUpdate() {
        // Only an explicit true triggers the immediate update check.
        if (AppPreferences.isShowImmediateInAppUpdateOnSplash == true) {
            inAppUpdateHelper.checkForUpdate(isImmediate = true)
        }
    }

    /**
     * Triggered by [EventType.SERVER_TEMPORARILY_UNAVAILABLE].
     */
    private fun showMaintenanceDetails() {
        // Only show if not already visible
        val alreadyVisible = supportFragmentManager.fragments.any {
            it is MaintenanceDetailsFragment && it.isVisible
        }
        if (alreadyVisible) return

        // The lock is set immediately, although the fragment waits until the activity is resumed.
        mainViewModel.permissionState.appServerTemporarilyUnavailable = true

        runWhenResumed {
            replaceFragment(
                MaintenanceDetailsFragment.newInstance(),
                replace = false,
                allowStateLoss = true,
                defaultTransactionType = TransitionType.SHARED_AXIS_Y
            )
        }
    }

    // ── Insets & Splash Screen ──

    /**
     * Apply edge-to-edge insets. Bottom padding adjusts for the navigation bar.
     */
    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot()) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            ScreenMetrics.statusBarHeight = bars.top

            ScreenMetrics.navigationBarHeight = bars.bottom
            // Set only after both heights are stored, so observers read consistent values. Only
            // bottom padding goes on the container.
            ScreenMetrics.flow.value = true

            binding.mainContainer.setPaddingNullableWithDefaults(
                bottom = ScreenMetrics.navigationBarHeight
            )

            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun installSplashScreen() {
        val splashScreen = (this as Activity).installSplashScreen()
        splashScreen.setKeepOnScreenCondition {
            // The splash stays up until needsPermissionRequest returns true, which it does once
            // start-up may go on (offline, location and first orders ready, a deep link, etc.).
            !mainViewModel.needsPermissionRequest(this@MainActivity)
        }
    }

    // ── Network Connectivity ──

    /** Start monitoring network after a 2s delay. */
    private fun startNetworkCheck() {
        networkCheckJob?.cancel()
        networkCheckJob = lifecycleScope.launch {
            // The delay is 2_000 ms. This coroutine is tied to lifecycleScope and is also
            // cancelled in onStop.
            delay(2_000)
            networkConnectionListener.register()
        }
    }

    // ── GPS ──

    /** Start listening for GPS enable/disable events. */
    private fun registerLocationReceiver() {
        LocationProvider.startLocationUpdates()
        val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(gpsReceiver, filter)

        // Sync FeatureToggle with current GPS state.
        FeatureToggle.setState(
            if (isLocationEnabled())
                FeatureToggle.ToggleState.ENABLED
            else
                FeatureToggle.ToggleState.DISABLED
        )
    }

    private fun unregisterLocationReceiver() {
        LocationProvider.stopLocationUpdates()
        // runCatching covers a receiver that was never registered, for example when onStart
        // returned early to restart.
        runCatching { unregisterReceiver(gpsReceiver) }
    }

    // ── Services ──

    private fun initCustomTabs() {
        customTabsLauncher = CustomTabsLauncher(WeakReference(this))
        customTabsLauncher?.bindService()
    }

    /**
     * Registers the unread listener and creates the network listener and in-app update helper.
     */
    private fun initServices() {
        IntercomManager.registerUnreadListener()

        networkConnectionListener = ConnectivityMonitor.create(activity = WeakReference(this))
        inAppUpdateHelper = InAppUpdateManager(activity = this)

    }

    private fun initNotifications() {
        setupNotificationChannel()
    }

    /**
     * Create notification channels required for push notifications.
     */
    private fun setupNotificationChannel() {
        // The channel id is the localized app_name string, so a different value, for example under
        // another app language, creates a separate channel. Recreating an existing id does not
        // change its importance.
        val channelId = ContextCompat.getString(this, R.string.app_name)
        val channelName = "Default"


        createNotificationChannel(channelId, channelName)

    }

    /**
     * Create a single notification channel with high importance (light + vibration).
     */
    private fun createNotificationChannel(channel_id: String, channel_name: String) {
        val channel = NotificationChannel(
            channel_id,
            channel_name,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "default notification"
            enableVibration(true)
            enableLights(true)
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun setupRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(86400)
                .build()
        )
        remoteConfig.fetch().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Fetched values take effect only after activate, and only on a successful fetch.
                remoteConfig.activate()
            }
        }
    }

    // ── Navigation ──

    /**
     * Observes the back stack and signals screen tracker updates.
     */
    private fun observeBackStack() {
        supportFragmentManager.addOnBackStackChangedListener {
            updateCurrentScreen()
        }
    }

    private fun updateCurrentScreen() {
        // The last visible entry in the fragments list counts as the current screen. If none is
        // visible, a null tag is recorded.
        val topFragment = supportFragmentManager.fragments.lastOrNull { it.isVisible }
        ScreenTracker.setCurrentScreen(topFragment?.tag)
    }

    // ── Result Launchers ──
    /**
     * Notifies the [CustomTabsLauncher] listener when the launched activity does not return OK.
     */
    val resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) {
            customTabsLauncher?.listener?.onEvent()
        }
    }

    // ── Event Listeners ──

    /**
     * Handles in-app review and maintenance events.
     * Invoked by [EventBus].
     */
    private val generalEventListener = object : EventListener {
        override fun onEvent(eventId: EventType, payload: Any?) {
            when(eventId) {
                EventType.OPEN_IN_APP_REVIEW -> requestInAppReview()
                EventType.SERVER_TEMPORARILY_UNAVAILABLE -> showMaintenanceDetails()
                else -> Unit
            }
        }
    }

    /** Listens for token refresh events and submits the token. */
    private val refreshTokenListener = object : EventListener {
        override fun onEvent(eventId: EventType, payload: Any?) {
            when(eventId) {
                EventType.REFRESH_TOKEN -> mainViewModel.submitToken()
                else -> Unit
            }
        }
    }

    // ── Main Container Routing ──

    /**
     * Routes the user to the appropriate screen depending on authentication and network state.
     */
    fun routeToStartScreen() {
        // The back stack is always cleared first, so each route starts from an empty container.
        popAllFragments()

        val isConnected = NetworkUtil.isConnected(this)
        if (!isConnected) {
            runWhenResumed {
                replaceFragment(
                    NetworkDisabledFragment.show(),
                    replace = false,
                    allowStateLoss = true,
                    defaultTransactionType = TransitionType.SHARED_AXIS_Y
                )
            }
            return
        }

        if (SessionManager.hasSession()) {
            if (SessionManager.isAccessTokenExpiring()) {
                // The callback re-enters this method, so routing repeats for as long as
                // isAccessTokenExpiring() still holds after submitToken. Home is reached only once it
                // no longer holds.
                mainViewModel.submitToken(callback = { routeToStartScreen() })
            } else {
                orderTrackingViewModel.reload()
                SessionManager.rescheduleRefresh()

                // The reload and the refresh reschedule run at once. Only the fragment change
                // waits for the resumed state, and it replaces the whole stack.
                runWhenResumed {
                    replaceFragment(
                        HomeFragment.newInstance(),
                        replace = true,
                        allowStateLoss = true,
                        defaultTransactionType = TransitionType.NONE
                    )
                }
            }
        } else {
            runWhenResumed {
                replaceFragment(
                    LoginFragment(),
                    replace = false,
                    allowStateLoss = true,
                    defaultTransactionType = TransitionType.SHARED_AXIS_Y
                )
                mainViewModel.permissionState.authenticationNeeded = true
            }
        }
    }
}
