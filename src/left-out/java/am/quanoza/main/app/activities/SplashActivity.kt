/*
 * Decides where the app goes at launch. On creation it reads a remote action from the intent
 * extras, sets the app locale, starts the Firebase remote config fetch, the messaging token and
 * dynamic link handling, and may send device info. Routing waits for the connectivity receiver.
 * The first connected report calls checkNetworkThenRoute, which may hand off to the update check,
 * and then checkPermissionAndRoute picks the login, location permission or main screen. While
 * offline, a dialog offers the system settings or sending the task to the back. Update alerts
 * arrive over the event bus, and dismissing them resumes routing.
 */
package am.quanoza.main.app.activities

import am.quanoza.main.app.activities.permission.LocationPermissionActivity
import am.quanoza.main.app.data.CarTypeRepository
import am.quanoza.main.app.network.NetworkService
import am.quanoza.main.app.screens.login.LoginActivity
import am.quanoza.main.app.screens.map.MainActivity
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.provider.Settings
import android.app.LocaleManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.DeviceInfoHelper
import config.LanguageOptions
import config.LanguagePrefs
import connectivity.ConnectivityReceiver
import app.network.NetworkUtil
import events.EventBus
import events.EventListener
import events.EventType
import java.util.Locale
import kotlinx.coroutines.launch
import managers.LogoutHelper
import managers.PendingActionManager
import requests.DeviceInfoRequest
import resources.StringIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import storage.AuthStorage
import storage.PrefsStore
import update.AppUpdateCallbacks
import update.AppUpdateManager
import utils.Logger
import utils.openStorePage
import utils.showAlertDialog

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), EventListener {

    /**
     * Used only to refresh the token before routing an authorized user who holds location
     * permission.
     */
    private val viewModel: SplashViewModel by viewModels()
    /**
     * Kept so onStart can show it again and the update-dismissed callback can close it.
     */
    private var updateDialog: AlertDialog? = null
    private var inviteCode: String? = null
    private val pendingAction = PendingActionManager.getInstance()
    private var localeManager: LocaleManager? = null
    /**
     * Created in onCreate and cleared in onDestroy; while it is null, checkNetworkThenRoute routes
     * directly.
     */
    private var networkMonitor: AppUpdateManager? = null
    /**
     * Built once, then re-shown on later offline reports instead of being rebuilt.
     */
    private var connectionDialog: AlertDialog? = null
    /**
     * Stops repeated connected reports, such as one on every onStart, from routing more than once.
     */
    private var routingStarted = false

    /**
     * Routing is driven by this receiver, not by onCreate. Only the first "connected" report
     * starts the routing checks.
     */
    private val connectivityReceiver = ConnectivityReceiver(
        ::handleNetworkConnectionState
    )
    /**
     * Registered during construction, since result launchers must exist before the activity
     * starts. On return from settings the dialog check runs again and shows the dialog only if the
     * device is still offline.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        showNoInternetDialog()
    }

    private fun handleNetworkConnectionState(connected: Boolean) {
        if (connected) {
            if (!routingStarted) {
                routingStarted = true
                checkNetworkThenRoute()
            }
            // Runs on every connected report, including those after routing has started.
            connectionDialog?.dismiss()
        } else {
            showNoInternetDialog()
        }
    }

    private fun initRemoteConfigAndDeepLinks() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(if (LanguageOptions.DEBUG) 0L else 86400L)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.fetch().addOnCompleteListener {
            if (it.isSuccessful) {
                firebaseRemoteConfig.activate()
            } else {
                Logger.log("Fetch not successful", "Firebase")
            }
        }

        // The token is stored first because sendFcmTokenIfNeeded reads it back from PrefsStore,
        // not from this result.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result as String
                PrefsStore.putString("fcm_token", token)
                Logger.log(token, "Firebase")
                sendFcmTokenIfNeeded()
            } else {
                Logger.log(task.exception, "getToken failed")
            }
        }

        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                if (pendingDynamicLinkData != null) {
                    val deepLink: Uri? = pendingDynamicLinkData.link
                    deepLink?.let {
                        val lastPathSegment = it.lastPathSegment
                        // For a link whose last segment contains "invite", the "code" query value
                        // goes to the pending action manager, and to the "code" preference when
                        // present.
                        if (lastPathSegment != null && lastPathSegment.contains("invite")) {
                            val inviteCodeValue = it.getQueryParameter("code")
                            inviteCode = inviteCodeValue
                            pendingAction.setInviteCode(inviteCode)
                            inviteCodeValue?.let { value ->
                                PrefsStore.putString("code", value)
                            }
                        }
                    }
                    deepLink?.let {
                        // For a path /remoteAction/open with query a=1, the action is "open" and
                        // the payload is "a=1".
                        if (it.pathSegments.contains("remoteAction")) {
                            Logger.log("onSuccess: contains remoteAction", "Firebase")
                            Logger.log(it.lastPathSegment, "onSuccess: %s")
                            Logger.log(it.query, "onSuccess: %s")
                            pendingAction.setRemoteAction(
                                it.lastPathSegment!!,
                                it.query
                            )
                        }
                    }
                }
            }
            .addOnFailureListener(this) { e: Exception -> e.printStackTrace() }

        // A second fetch, independent of the first listener: on success it activates and pushes
        // "car_type_order" into both the "sort_order" preference and the car type repository.
        FirebaseRemoteConfig.getInstance().fetch().addOnSuccessListener {
            FirebaseRemoteConfig.getInstance().activate()
            val carTypeOrder = FirebaseRemoteConfig.getInstance().getString("car_type_order")
            PrefsStore.putString("sort_order", carTypeOrder)
            CarTypeRepository.getInstance().setSortOrder(carTypeOrder)
        }
    }

    /**
     * Runs only on API 33 and above; below that localeManager stays null.
     */
    private fun initLocaleManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            localeManager = getSystemService(Context.LOCALE_SERVICE) as LocaleManager
        }
    }

    /**
     * Splits the "remoteAction" extra at its first '?'. "rate_app?x=1" gives action "rate_app",
     * payload "x=1" and rate pending true. Without a '?' the whole string is the action and the
     * payload is null.
     */
    private fun readRemoteAction() {
        if (intent.extras != null) {
            val remoteAction = intent.extras?.getString("remoteAction")
            var action: String? = remoteAction
            var payload: String? = null

            if (remoteAction != null && remoteAction.contains("?")) {
                action = remoteAction.substring(0, remoteAction.indexOf("?"))
                payload = remoteAction.substring(remoteAction.indexOf("?") + 1)
                // Both pending flags are reset in each branch, so only the match below can set
                // one.
                pendingAction.setRateAppPending(false)
                pendingAction.setUpdateAppPending(false)
            } else {
                pendingAction.setRateAppPending(false)
                pendingAction.setUpdateAppPending(false)
            }

            action?.let {
                pendingAction.setRemoteAction(it, payload)
            }

            remoteAction?.let {
                // "rate_app" is tested first, so a string containing both names sets only the rate
                // flag.
                when {
                    it.contains("rate_app") -> pendingAction.setRateAppPending(true)
                    it.contains("update_app") -> pendingAction.setUpdateAppPending(true)
                }
            }
        }
    }

    /**
     * On Android 10 and above this opens the connectivity panel, otherwise the wireless settings
     * screen. Either way it goes through the launcher so the dialog check runs again on return.
     */
    private fun openInternetSettings() {
        val intentAction =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                Settings.Panel.ACTION_INTERNET_CONNECTIVITY
            else
                Settings.ACTION_WIRELESS_SETTINGS

        settingsLauncher.launch(Intent(intentAction))
    }


    private fun sendDeviceInfo2(fcmToken: String) {
        // On API 33 and above this is null if localeManager is unset or has no locales.
        val language = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            localeManager?.applicationLocales?.toLanguageTags()
        } else {
            LanguagePrefs.getLanguage()
        }

        val dto = DeviceInfoRequest(
            fcmToken,
            language,
            DeviceInfoHelper.getDeviceModel(),
            DeviceInfoHelper.getOsVersion(),
            DeviceInfoHelper.getAppVersion(),
            DeviceInfoHelper.getDeviceId(),
            DeviceInfoHelper.getPlatform(),
            DeviceInfoHelper.getAppVersionCode()
        )

        NetworkService.getAccountApi()
            .sendDeviceInfo(dto)
            .enqueue(object : Callback<Any> {
                // The response body is ignored; failures are only printed.
                override fun onResponse(call: Call<Any>, response: Response<Any>) {}
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }


    /**
     * An authorized user with fine location permission goes to the main screen, after a token
     * refresh when one is due. An authorized user without it goes to the permission screen, and
     * anyone else goes to login.
     */
    private fun checkPermissionAndRoute() {
        val nextActivity: Intent = if (LogoutHelper.getInstance().isAuthorized()) {
            val hasPermission =
                packageManager.checkPermission(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    packageName
                ) == PackageManager.PERMISSION_GRANTED

            if (hasPermission) {
                if (LogoutHelper.getInstance().shouldRefreshToken()) {
                    viewModel.requestToken {
                        // Runs the whole decision again after the refresh callback, so
                        // authorization and permission are checked afresh.
                        checkPermissionAndRoute()
                    }
                    return
                }

                LogoutHelper.getInstance().startSession()
                // Passes the launch intent on, so extras such as a remote action reach the main
                // screen.
                MainActivity.start(this, intent)
                finish()
                return
            } else {
                Intent(this, LocationPermissionActivity::class.java)
            }
        } else {
            Intent(this, LoginActivity::class.java)
        }

        // Only the permission and login paths get CLEAR_TOP; the main screen path returns earlier.
        nextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(nextActivity)
        finish()
    }


    private fun applyAppLocale() {
        var language: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            language = localeManager?.applicationLocales?.toLanguageTags() ?: ""
            // No app-specific locale yet: adopt the first system locale for the app
            if (language.trim { it <= ' ' }.isEmpty()) {
                language = localeManager!!.systemLocales.get(0).language
                localeManager!!.setApplicationLocales(LocaleList(Locale.forLanguageTag(language)))
            }
        } else {
            // Below API 33 the language comes from the LANGUAGES array at the stored index.
            language = LanguageOptions.LANGUAGES[LanguagePrefs.getLanguageIndex()]
        }
        LanguagePrefs.applyLocale(this, language)
    }

    private fun sendFcmTokenIfNeeded() {
        val token = PrefsStore.getString("fcm_token")
        val userToken = PrefsStore.getSecureString("user_token")
        val accessToken = PrefsStore.getSecureString("ACCESS_TOKEN")

        // All three values must be non-empty. On a first launch the FCM token is usually not
        // stored yet, so the send happens from the token listener instead.
        if (!token.isNullOrEmpty() && !userToken.isNullOrEmpty() && !accessToken.isNullOrEmpty()) {
            sendDeviceInfo2(token)
        }
    }

    private fun showNoInternetDialog() {
        if (!NetworkUtil.isConnected(this)) {
            // Returns early so an already visible dialog is not stacked or shown twice.
            if (connectionDialog?.isShowing == true) return

            lifecycleScope.launch {
                if (connectionDialog == null) {
                    connectionDialog = this@SplashActivity.showAlertDialog(
                        message = StringIds.noInternetMessage,
                        positiveText = StringIds.openSettings,
                        negativeText = StringIds.exitApp,
                        onPositive = { openInternetSettings() },
                        onNegative = { moveTaskToBack(true) }
                    )
                } else {
                    connectionDialog?.show()
                }
            }
        }
    }

    private fun checkNetworkThenRoute() {
        val isLoggedIn = AuthStorage.isLoggedIn()

        if (isLoggedIn) {
            // When the callback gets true it returns without routing here; otherwise it routes.
            // The elvis branch covers a null networkMonitor.
            networkMonitor?.checkForUpdate(true) { connected ->
                if (connected) return@checkForUpdate
                checkPermissionAndRoute()
            } ?: checkPermissionAndRoute()
        } else {
            checkPermissionAndRoute()
        }
    }

    override fun onEvent(eventId: EventType, data: Any?) {
        when (eventId) {
            EventType.SHOW_UPDATE_ALERT_DIALOG -> {
                // The data must be a Boolean for this event, or the cast throws.
                val hasUpdate = data as Boolean
                if (hasUpdate) {
                    updateDialog = showAlertDialog(
                        title = StringIds.updateTitle,
                        message = StringIds.updateMessage,
                        positiveText = StringIds.update,
                        onPositive = { openStorePage(this) }
                    )

                    // Dismissing the update closes the dialog and resumes routing.
                    AppUpdateCallbacks.setOnUpdateDismissed {
                        if (updateDialog != null) {
                            updateDialog?.dismiss()
                            updateDialog = null
                        }
                        checkPermissionAndRoute()
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Routing does not start here; it waits for the receiver registered in onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readRemoteAction()
        initLocaleManager()
        applyAppLocale()
        initRemoteConfigAndDeepLinks()
        sendFcmTokenIfNeeded()

        networkMonitor = AppUpdateManager(this)
        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.unregister(this)
        networkMonitor = null
        updateDialog = null
        inviteCode = null
        localeManager = null
        connectionDialog = null
        // Also unregistered in onStop, so this covers a destroy that comes without a preceding
        // stop.
        connectivityReceiver.unregister()
    }

    override fun onStart() {
        super.onStart()
        if (updateDialog != null && !updateDialog!!.isShowing) {
            updateDialog?.show()
        }
        // Each start registers again, and routingStarted keeps later connected reports from
        // routing a second time.
        connectivityReceiver.register(this)
    }

    override fun onStop() {
        super.onStop()
        connectivityReceiver.unregister()
    }
}
