/*
 * Adds an Authorization header, when a session and a non-blank token both exist, and an x-lang
 * header to each request not carrying the Katana header. Exceptions, including those thrown by
 * later interceptors or by the call itself, end in a response instead of propagating.
 */
package network.interceptor

import app.locale.LocaleHelper
import app.session3.SessionManager
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val requestBuilder = chain.request().newBuilder()

            // Requests carrying the "Katana" header are sent on unchanged
            if (chain.request().header("Katana") != null) {
                return chain.proceed(requestBuilder.build())
            }

            val accessToken = SessionManager.resolveAccessToken()

            // A blank or missing token, or no session, sends the request without Authorization.
            if (SessionManager.hasSession() && accessToken.isNullOrBlank().not()) {
                requestBuilder.addHeader("Authorization", accessToken ?: "")
            }

            requestBuilder.addHeader("x-lang", LocaleHelper.getCurrentLanguage())
            chain.proceed(requestBuilder.build())
        } catch (e: Exception) {
            // Any failure is turned into a synthetic plain-text response instead of being thrown
            val errorMessage = e.message + ", from AuthInterceptor"
            // Callers see code 0 and a message made of the exception text plus a suffix; a null
            // message reads "null, from AuthInterceptor".
            Response.Builder()
                .request(chain.request())
                .body("Error!!".toResponseBody("text/plain".toMediaTypeOrNull()))
                .protocol(Protocol.HTTP_1_1)
                .message(errorMessage)
                .code(0)
                .build()
        }
    }

    companion object
}
