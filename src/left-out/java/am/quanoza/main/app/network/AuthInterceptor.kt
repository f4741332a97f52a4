/*
 * Adds an Authorization header (only when logged in) and a lang header to each outgoing request,
 * but passes requests that already carry a Katana header through unchanged. Any IOException from
 * the rest of the chain becomes a synthetic plain-text response, so the caller gets a response
 * instead of an exception.
 */
package am.quanoza.main.app.network

import java.io.IOException
import java.net.UnknownHostException
import l1.LanguagePrefs
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import r.LogoutHelper

class AuthInterceptor : Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val request = chain.request().newBuilder()
            // The check reads the original request, so a Katana request gets neither the token nor
            // the lang header.
            val hasKatanaHeader = (chain.request().header("Katana") != null)
            if (hasKatanaHeader) return chain.proceed(request.build())

            // The token is sent as the raw header value, with no prefix added here.
            if (LogoutHelper.instance.isLoggedIn()) request.addHeader("Authorization", LogoutHelper.instance.accessToken!!)
            val lang = LanguagePrefs.getSharedLang()

            request.addHeader("lang", lang)
            chain.proceed(request.build())
        } catch (e: IOException) {
            val mediaType = "text/plain".toMediaTypeOrNull()
            val responseBody = "Error!!".toResponseBody(mediaType)

            // UnknownHostException or ConnectException map to code 404 and any other IOException
            // to 500, both with body "Error!!".
            when (e) {
                is UnknownHostException, is java.net.ConnectException -> Response.Builder()
                    .request(chain.request()).protocol(Protocol.HTTP_1_1).body(responseBody)
                    .code(404).message("Network error: Unable to connect to the server").build()

                else -> Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .body(responseBody).code(500).message("Network error: Please try again")
                    .build()
            }
        }
    }
}
