/*
 * Holds the signed-in session by caching the user id and two tokens in memory from AppPreferences
 * and writing them back through it on login and on token changes. Each new access token is parsed
 * for its JWT iat and exp claims. These give the device clock offset, which is stored, and
 * schedule one coroutine that raises AppEvents.refreshToken about a minute before expiry. logout
 * clears the caches and session keys, detaches analytics ids, restarts the main activity and
 * cancels pending work, and a guard lets only one logout run at a time.
 */
package app.session3

import analytics.Analytics
import android.content.Context
import app.events.AppEvents
import app.ui.util.JwtParser
import app.ui.util.MainActivityRestarter
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SessionManager {
    val instance get() = this

    private var refreshJob: Job? = null
    /**
     * SupervisorJob keeps a failed child from cancelling the scope, so later refreshes and the
     * guard reset can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * These are read once, when the object is first used; after that they change only through
     * login, setAccessToken or logout.
     */
    private var cachedUserId: String? = AppPreferences.userId
    private var cachedAccessToken: String? = AppPreferences.accessToken
    private var cachedUserToken: String? = AppPreferences.userToken

    /**
     * Stays set while a logout runs and for five seconds afterwards, so repeated calls in that
     * window return at once.
     */
    private val logoutGuard = AtomicBoolean(false)

    fun resolveAccessToken(): String? =
        cachedAccessToken?.takeIf { !it.isNullOrBlank() } ?: AppPreferences.accessToken

    fun resolveUserToken(): String? =
        cachedUserToken?.takeIf { !it.isNullOrBlank() } ?: AppPreferences.userToken

    /**
     * Checks only the in-memory copies, so a login with a null userToken leaves this false.
     */
    fun hasSession(): Boolean =
        !cachedUserId.isNullOrBlank() &&
            !cachedAccessToken.isNullOrBlank() &&
            !cachedUserToken.isNullOrBlank()

    // True when the access token expires within the next minute.
    fun isAccessTokenExpiring(): Boolean {
        val token = resolveAccessToken() ?: return false
        val claim = JwtParser.parseJwt(token) ?: return false
        val now = System.currentTimeMillis()
        val diffStored = AppPreferences.tokenIatDiffer?.toLongOrNull() ?: 0L
        // An offset larger than one hour is not trusted, and the token is then treated as not
        // expiring.
        if (abs(diffStored) > 60 * 60 * 1000L) return false
        val expMs = claim.exp * 1000L
        // With exp 1,000 s, now 950,000 ms and an offset of 5,000 ms, the result is 1,000,000 −
        // 950,000 + 5,000 = 55,000 ms left, which is within the minute, so this returns true.
        val actualExp = expMs - now + diffStored
        return actualExp <= 60 * 1000L
    }

    private fun scheduleFromToken(token: String) {
        val claim = JwtParser.parseJwt(token) ?: return
        val now = System.currentTimeMillis()
        val iat = claim.iat * 1000L
        // Negative when the device clock is behind iat.
        val diffStored = now - iat
        // Saved so that isAccessTokenExpiring and rescheduleRefresh can reuse this offset later
        // for the same token.
        AppPreferences.tokenIatDiffer = diffStored.toString()
        val diff = diffStored
        if (abs(diff) <= 60 * 60 * 1000L) {
            val exp = claim.exp * 1000L
            val expectedActualExp = exp - now + diff
            scheduleRefresh(expectedActualExp)
        }
    }

    private fun scheduleRefresh(expectedActualExp: Long) {
        // Only one refresh is ever pending, because each new schedule replaces the previous one.
        refreshJob?.cancel()
        refreshJob = scope.launch {
            val leeway = 60 * 1000L
            // With 300,000 ms left the wait is 240,000 ms; with 30,000 ms left the wait is clamped
            // to 0 and the refresh fires at once.
            delay(maxOf(0, expectedActualExp - leeway))
            AppEvents.refreshToken()
        }
    }

    /**
     * Passing null clears the stored and cached token but leaves any pending refresh in place.
     */
    fun setAccessToken(token: String?) {
        AppPreferences.accessToken = token
        cachedAccessToken = token
        if (token != null) scheduleFromToken(token)
    }

    fun login(userId: String?, accessToken: String?, userToken: String?, userPhone: String) {
        // A missing userToken is accepted here, unlike the user id and the access token.
        if (userId.isNullOrBlank() || accessToken.isNullOrBlank()) {
            throw IllegalArgumentException("UserId or accessToken is null or blank")
        }
        AppPreferences.userId = userId
        cachedUserId = userId
        AppPreferences.accessToken = accessToken
        cachedAccessToken = accessToken
        AppPreferences.userToken = userToken
        cachedUserToken = userToken
        AppPreferences.userPhone = userPhone

        Analytics.syncUserId()
        FirebaseCrashlytics
            .getInstance()
            .setUserId(userId)
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
        scheduleFromToken(accessToken)
    }

    /**
     * Reuses the stored offset instead of recomputing it, and does nothing when there is no token,
     * when the token fails to parse, or when the offset exceeds one hour.
     */
    fun rescheduleRefresh() {
        val token = resolveAccessToken() ?: return
        val claim = JwtParser.parseJwt(token) ?: return
        val now = System.currentTimeMillis()
        val diffStored = AppPreferences.tokenIatDiffer?.toLongOrNull() ?: 0L
        val diff = if (abs(diffStored) <= 60 * 60 * 1000L) diffStored else return
        val exp = claim.exp * 1000L
        val expectedActualExp = exp - now + diff
        scheduleRefresh(expectedActualExp)
    }

    fun logout(context: Context, manually: Boolean, reason: String? = null) {
        if (!logoutGuard.compareAndSet(false, true)) return
        Analytics.logEvent(if (manually) "logout_manually" else "logout_non_manually", "logout_reason" to reason)
        cachedAccessToken = null
        cachedUserToken = null
        cachedUserId = null
        AppPreferences.clearAll()
        FirebaseAnalytics.getInstance(context).setUserId(null)
        // runCatching only catches a synchronous throw from this call.
        kotlin.runCatching { FirebaseMessaging.getInstance().deleteToken() }
        AppsFlyerLib.getInstance().setCustomerUserId(null)
        IntercomManager.logout2()
        MainActivityRestarter.restartMainActivity(context)
        // Cancels every child, including any pending refresh; this has to run before the launch
        // below, or the guard reset would be cancelled as well and logout would stay blocked.
        scope.coroutineContext.cancelChildren()
        scope.launch {
            delay(5_000L)
            logoutGuard.set(false)
        }
    }
}
