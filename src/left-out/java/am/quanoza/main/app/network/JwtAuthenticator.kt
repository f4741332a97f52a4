/*
 * OkHttp authenticator that refreshes the access token after an auth challenge and retries the
 * failed request with the new Authorization header. A compare-and-set on isRefreshing picks one
 * thread to run the refresh while the ConditionVariable is closed. Other threads wait on it for up
 * to 10 s and then reuse whatever token LogoutHelper holds. Returning null gives up, so the
 * challenge response reaches the caller.
 */
package am.quanoza.main.app.network

import am.quanoza.main.app.api.AccountApi
import android.os.ConditionVariable
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import p.AuthStorage
import r.LogoutHelper
import v1.RefreshTokenRequest

class JwtAuthenticator : Authenticator {

    companion object {
        @JvmStatic
        fun refreshToken(userManager: LogoutHelper, accountApi: AccountApi) {
            // Runs synchronously on the OkHttp thread that got the challenge.
            val result = accountApi.refreshToken(RefreshTokenRequest(userManager.refreshToken)).execute()
            // A 401 on refresh logs out: the token and storage are cleared, so authenticate then
            // finds no token and returns null.
            if (result.code() == 401) {
                userManager.setAccessToken(null)
                AuthStorage.clear()
            }
            else
                userManager.updateAccessToken(result.headers()["Authorization"])
        }
    }
    /**
     * Starts open, so a thread that blocks while no refresh is running returns at once.
     */
    private val lock = ConditionVariable(true)
    private val isRefreshing: AtomicBoolean = AtomicBoolean(false)

    override fun authenticate(route: Route?, response: Response): Request? {
        // a failed refresh request itself is not retried
        val cookieHeader = response.request.header("Refresh")
        if (cookieHeader != null) return null

        return if (isRefreshing.compareAndSet(false, true)) {
            // Closing before the refresh makes later threads wait for its result instead of
            // starting their own.
            lock.close()
            try {
                refreshToken(LogoutHelper.instance, NetworkService.getAccountApi())
            } finally {
                // The finally block reopens the lock even if the refresh throws, so waiters are
                // not held for the full timeout. The exception still leaves authenticate.
                lock.open()
                isRefreshing.set(false)
            }

            LogoutHelper.instance.accessToken?.let { makeAuthenticatedRequest(response, it) }
        } else {
            // Returns false after 10000 ms without the lock opening; the request is then not
            // retried.
            val success = lock.block(10000)
            val newToken = LogoutHelper.instance.accessToken
            if (success && newToken != null) {
                makeAuthenticatedRequest(response, newToken)
            } else null
        }
    }

    private fun makeAuthenticatedRequest(response: Response, token: String): Request {
        // The old header is removed first so the retry carries exactly one Authorization value.
        return response.request.newBuilder()
            .removeHeader("Authorization")
            .addHeader("Authorization", token)
            .build()

    }

}
