/*
 * Lets OkHttp recover from authentication failures by refreshing the access token once and
 * retrying the request with the new token. A mutex makes concurrent failing requests wait for one
 * refresh, and later waiters reuse the token it produced.
 */
package app.auth

import app.session3.SessionManager
import auth.HttpConfig
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val tokenRepository: HttpConfig,
) : Authenticator {

    // Serializes token refreshes across concurrent failing requests.
    private val mutex = Mutex()

    override fun authenticate(route: Route?, response: Response): Request? {
        // Requests marked with a Refresh header are never retried.
        val refreshHeader = response.request.header("Refresh")
        if (refreshHeader != null) {
            return null
        }
        // Counting starts at 1 for this response, so a first failure counts 1 and is retried,
        // while a failed retry counts 2 and gives up.
        if (response.priorResponseCount() >= 2) return null

        // runBlocking holds OkHttp's calling thread until the locked refresh finishes.
        return runBlocking {
            mutex.withLock {
                val cached = SessionManager.instance.resolveAccessToken()
                // The header holds the bare token, as set by withAuthorization, so it compares
                // directly with the cached value.
                val failedToken = response.request.header("Authorization")
                // Another request may already have refreshed the token.
                if (!cached.isNullOrBlank() && cached != failedToken) {
                    return@runBlocking response.retryWithToken(cached)
                }
                if (tokenRepository.refreshToken()) {
                    val refreshed = SessionManager.instance.resolveAccessToken()
                    if (refreshed != null) {
                        return@runBlocking response.retryWithToken(refreshed)
                    }
                }
                null
            }
        }
    }

    private fun Response.retryWithToken(accessToken: String): Request =
        request.withAuthorization(accessToken)

    private fun Request.withAuthorization(accessToken: String): Request =
        newBuilder()
            .removeHeader("Authorization")
            .addHeader("Authorization", accessToken)
            .build()

    private fun Response.priorResponseCount(): Int {
        var result = 1
        var response = priorResponse
        while (response != null) {
            result++
            response = response.priorResponse
        }
        return result
    }
}
