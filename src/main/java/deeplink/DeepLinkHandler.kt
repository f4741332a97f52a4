/*
 * Turns incoming intents into app behaviour for one fragment, covering custom-scheme and https
 * deep links, a "remoteAction" extra, and AppsFlyer deep links. onNewIntent drives all three in a
 * fixed order, but only while a session exists. Links that carry trip, shuttle or order data
 * become DeepLinkAction values emitted on a replaying shared flow. Tip and survey actions open
 * bottom sheets, order_rate sets lineId, and unknown actions send the user to the store page.
 */
package deeplink

import am.quanoza.main.presentation.privovan.AddTipBottomSheet
import am.quanoza.main.presentation.survey.SurveyBottomSheetFragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.fragment.transition.getJson
import app.fragment.transition.getViewLifecycleOwnerOrNull
import app.fragment.transition.runWhenViewResumed
import app.repository2.AppRepository
import app.session3.SessionManager
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import di.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payload.DeepLinkPayload
import resource.Resource

/**
 * Handles incoming deep links, remote actions and AppsFlyer links for a fragment
 * and publishes the resulting [DeepLinkAction]s through [events].
 */
class DeepLinkHandler private constructor(val fragment: Fragment) {

    /**
     * Resolved from the Hilt fragment entry point on first access, so the lookup happens only when
     * the survey path needs it.
     */
    private val viewModel by lazy {
        EntryPointAccessors.fromFragment(fragment, ViewModelHolder::class.java).model
    }

    /**
     * These fields hold an action and its argument only between setPendingAction and the end of
     * parseRemoteAction, which resets both.
     */
    private var pendingAction: String? = null
    private var actionArg: String? = null

    /**
     * replay = 1 lets a collector that subscribes after an emission still receive the most recent
     * action.
     */
    private val _events = MutableSharedFlow<DeepLinkAction>(replay = 1)
    val events: SharedFlow<DeepLinkAction> = _events

    /**
     * Both values are read from the fragment on every access, so they reflect the lifecycle state
     * at the moment clearPending checks them.
     */
    private val isStarted: Boolean get() = fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    private val isResumed: Boolean get() = fragment.isResumed

    /**
     * Readable from outside but set only by parseLineId; a missing or non-numeric argument leaves
     * the previous value in place.
     */
    var lineId: Long? = null
        private set

    private fun setPendingAction(value: String, arg: String?) {
        // Keeps the part before "?" as the action name, falling back to the whole value when that
        // part is blank. Example: "order_rate?line=42" gives "order_rate", while "?x" stays "?x".
        pendingAction = value.substringBefore("?").takeIf { it.isNotBlank() } ?: value
        actionArg = arg
    }

    private fun dispatchAction(action: DeepLinkAction) {
        // When the fragment has no view lifecycle owner, the chain stops at null and the action is
        // dropped; otherwise it is emitted on the main thread within the view's scope.
        val lifecycleOwner = getViewLifecycleOwnerOrNull(fragment)
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.Main) {
            _events.emit(action)
        }
    }

    private fun openPlayStore() {
        val appPackageName = fragment.activity?.packageName
        val uri = "market://details?id=$appPackageName".toUri()
        val openPlayStore = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }
        // The market: URI needs an app that handles it; when none exists,
        // ActivityNotFoundException switches to the web store URL. With no activity attached,
        // neither intent is started.
        try {
            fragment.activity?.let { ContextCompat.startActivity(it, openPlayStore, null) }
        } catch (e: ActivityNotFoundException) {
            fragment.activity?.let {
                ContextCompat.startActivity(
                    it,
                    Intent(
                        Intent.ACTION_VIEW,
                        "http://play.google.com/store/apps/details?id=${fragment.activity?.packageName}".toUri()
                    ),
                    null
                )
            }
        }
    }

    private fun parseRemoteAction(intent: Intent?) {
        // The action may also arrive in the "remoteAction" extra
        intent?.extras?.getString("remoteAction")?.let {
            // The argument is everything after the first "=", or the whole string when there is no
            // "=". Example: "order_rate?line=42" yields action "order_rate" and argument "42".
            setPendingAction(it, it.substringAfter("="))
        }
        pendingAction?.let {
            // An empty action is not served, but the pending pair is still cleared so it is not
            // handled again on a later intent.
            if (it.isNotEmpty()) {
                serveAction(it, actionArg)
            }
            pendingAction = null
            actionArg = null
        }
    }

    private fun serveAction(action: String, arg: String?) {
        // Matching is case-insensitive; any value that matches neither entry falls through to
        // clearPending.
        when (ActionType.fromWireValue(action)) {
            ActionType.ORDER_RATE -> parseLineId(arg)
            ActionType.SURVEY -> collectOrderRating()
            else -> clearPending()
        }
    }

    private fun clearPending() {
        pendingAction = null
        actionArg = null
        // The store page opens only when the fragment is at least started, so an unknown action
        // arriving in the background just clears the pending pair.
        if (isResumed || isStarted) {
            // Open the app's Play Store page
            openPlayStore()
        }
    }

    private fun collectOrderRating() {
        // Collects the survey flow off the main thread; each Success with non-null data shows the
        // survey sheet once the view is resumed, and other results are ignored.
        CoroutineScope(Dispatchers.Default).launch {
            viewModel.getSurvey().collect { action ->
                if (action is Resource.Success) {
                    withContext(Dispatchers.Main) {
                        fragment.runWhenViewResumed {
                            // The result listener submits the answer on the IO dispatcher and
                            // collects the returned flow only to run it, discarding its values.
                            SurveyBottomSheetFragment.newInstance(
                                fragment.childFragmentManager,
                                action.data ?: return@runWhenViewResumed
                            ).resultListener = SurveyBottomSheetFragment.OnSurveyResultListener { CoroutineScope(Dispatchers.IO).launch { viewModel.submitSurvey(it).collect {} } }
                        }
                    }
                }
            }
        }
    }

    fun onNewIntent(intent: Intent, supportFragmentManager: androidx.fragment.app.FragmentManager) {
        // All three handlers run only when SessionManager reports a session, in the order URI
        // link, remote action, AppsFlyer link; otherwise the intent is ignored.
        with(SessionManager) {
            if (hasSession()) {
                handleDeepLinkUri(intent, supportFlM = supportFragmentManager)
                parseRemoteAction(intent)
                handleAppsFlyerLink(intent)
            }
        }
    }

    private fun handleDeepLinkUri(deeplinkIntent: Intent, supportFlM: FragmentManager) {
        deeplinkIntent.data?.let { myDeeplink: Uri ->
            if (myDeeplink.scheme == "https" && myDeeplink.host == "gratuity.example") {
                val url = deeplinkIntent.dataString
                if (url != null) {
                    // Example: ".../employee/123/AB456" yields taxiId "123" and plate "AB456".
                    // ".../employee/123" has no second segment, so substringAfter returns "123"
                    // itself, which equals taxiId and becomes an empty plate.
                    val dataToShow = url.substringAfter("employee/")
                    dataToShow.let {
                        val taxiId = it.substringBefore("/")
                        val license = it.substringAfter("$taxiId/")
                        val carPlateNumber = if (license == taxiId) "" else license
                        // The sheet goes on the fragment manager passed into onNewIntent, with the
                        // full link as its last argument.
                        fragment.runWhenViewResumed {
                            AddTipBottomSheet.newInstance(
                                supportFlM,
                                taxiId,
                                carPlateNumber,
                                deeplinkIntent.dataString ?: ""
                            )
                        }
                    }
                }
            } else if (myDeeplink.scheme == "ggteam" && myDeeplink.host == "order") {
                // Client, product and both coordinate pairs are required: a missing parameter or a
                // non-numeric coordinate returns without dispatching. Address names and price may
                // be null.
                val cid = myDeeplink.getQueryParameter("client_id") ?: return
                val pid = myDeeplink.getQueryParameter("product_id") ?: return
                val lat1 = myDeeplink.getQueryParameter("start_latitude")?.toDoubleOrNull() ?: return
                val long1 = myDeeplink.getQueryParameter("start_longitude")?.toDoubleOrNull() ?: return
                val name1 = myDeeplink.getQueryParameter("from_address")
                val lat2 = myDeeplink.getQueryParameter("end_latitude")?.toDoubleOrNull() ?: return
                val long2 = myDeeplink.getQueryParameter("end_longitude")?.toDoubleOrNull() ?: return
                val name2 = myDeeplink.getQueryParameter("to_address")
                val price = myDeeplink.getQueryParameter("price")
                dispatchAction(
                    DeepLinkAction.DGis(
                        clientId = cid,
                        productId = pid,
                        startLat = lat1,
                        startLng = long1,
                        startName = name1,
                        endLat = lat2,
                        endLng = long2,
                        endName = name2,
                        price = price,
                    )
                )
            }
        }
    }

    private fun parseLineId(arg: String?) {
        arg?.toLongOrNull()?.let { lineId = it }
    }

    private fun handleAppsFlyerLink(intent: Intent) {
        val appsFlyerInstance = AppsFlyerLib.getInstance()
        // The listener is registered before performOnDeepLinking is called below, so it is in
        // place for the result of this intent; each call to this method subscribes again.
        appsFlyerInstance.subscribeForDeepLink { deepLinkResult ->
            if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
                deepLinkResult.deepLink?.let {
                    val json = it.toString()
                    val jsonSettings = getJson()
                    // The whole deep link object is turned into a JSON string and decoded into
                    // DeepLinkPayload, whose value field carries the line id or the order token.
                    val deepLinkPayload = jsonSettings.decodeFromString<DeepLinkPayload>(json)
                    when (it.deepLinkValue) {
                        "shuttle" -> {
                            // A shuttle value that does not parse as Long produces no event.
                            val lineID = deepLinkPayload.value?.toLongOrNull()
                            lineID?.let { line ->
                                dispatchAction(
                                    DeepLinkAction.Shuttle(line)
                                )
                            }
                        }

                        "shared_order" -> {
                            val orderToken = deepLinkPayload.value
                            // A missing token produces no event; any other deepLinkValue is
                            // ignored.
                            orderToken?.let { token ->
                                dispatchAction(
                                    DeepLinkAction.SharedOrder(token)
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
        // Resolution needs an attached context, so a detached fragment skips it.
        fragment.context?.let { appsFlyerInstance.performOnDeepLinking(intent, it) }
    }

    companion object {
        /**
         * The constructor is private, so instances are created only here, each wrapping the
         * fragment passed in.
         */
        fun newInstance(fragment: Fragment): DeepLinkHandler = DeepLinkHandler(fragment)
    }

    /**
     * Installed in FragmentComponent, so it must be resolved from a fragment, as the viewModel
     * delegate does.
     */
    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface ViewModelHolder {
        val model: AppRepository
    }

    /**
     * wireValue is the action name as it appears before any "?" in the remoteAction extra.
     */
    enum class ActionType(val wireValue: String) {
        ORDER_RATE("order_rate"),
        SURVEY("survey");

        companion object {
            fun fromWireValue(value: String?): ActionType? {
                // Returns null for null or unmatched input. Example: "SURVEY" matches SURVEY
                // despite the case difference.
                return entries.firstOrNull { it.wireValue.equals(value, ignoreCase = true) }
            }
        }
    }
}
