/*
 * Refreshes the access token one caller at a time: it reads the stored refresh token, calls the
 * token API, then stores the response's Authorization header as the new access token and resets
 * the error counter. Failures end in a logout or, for non-401 errors, a counted main-screen
 * restart; both first cancel every queued and running OkHttp call.
 */
package auth

import am.quanoza.main.data.network.api.TokenApi
import android.content.Context
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import app.model.auth.RefreshTokenRequest
import retrofit2.Response
import app.session3.AppPreferences
import app.session3.SessionManager
import app.ui.util.MainActivityRestarter

class TokenRefresherImpl(
    private val tokenApi: TokenApi,
    private val context: Context,
    private val okHttpClient: OkHttpClient
) : HttpConfig {

    /**
     * Callers wait on this lock, so each reads the stored refresh token only after the previous
     * refresh has finished.
     */
    private val mutex = Mutex()

    private fun cancelRequests() {
        okHttpClient.dispatcher.cancelAll()
    }

    private fun logout(message: String) {
        cancelRequests()
        SessionManager.logout(
            context,
            false,
            message,
        )
    }

    private fun forceLogout() {
        cancelRequests()
        MainActivityRestarter.restartMainActivity(context)
    }

    override suspend fun refreshToken(attempt: Int?) = mutex.withLock {
        val refreshToken = SessionManager.resolveUserToken()?.takeUnless { it.isBlank() }
        // Logs out only when a session exists, so a signed-out user just gets false.
        if (refreshToken == null) {
            if (SessionManager.hasSession()) {
                logout("refreshToken is null or blank")
            }
            return@withLock false
        }

        // An exception from the call becomes a null response. It falls to the else branch with a
        // null code and is handled like an unexpected error code.
        runCatching {
            tokenApi.refreshToken(RefreshTokenRequest(refreshToken), attempt)
        }.getOrNull().let { response: Response<*>? ->
            when {
                response?.isSuccessful == true -> {
                    val newToken = response.headers()["Authorization"]
                    if (newToken == null) {
                        logout("no auth header in refresh response")
                        return@let false
                    }

                    SessionManager.setAccessToken(newToken)
                    AppPreferences.refreshTokenErrorCount = 0
                    true
                }

                else -> {
                    when (val code = response?.code()) {
                        401 -> {
                            logout("refreshToken response code is 401")
                        }

                        0 -> Unit

                        else -> {
                            // Retry by restarting the main screen a few times before logging out
                            if (AppPreferences.refreshTokenErrorCount < 4) {
                                AppPreferences.refreshTokenErrorCount++

                                forceLogout()
                            } else logout("refreshToken error code is $code")
                        }
                    }

                    false
                }
            }
        }
    }
}
