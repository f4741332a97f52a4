/*
 * Sets one User-Agent, built from the Android release, device model and OkHttp version, on every
 * request, replacing any User-Agent already present.
 */
package network.interceptor

import android.os.Build
import okhttp3.Interceptor
import okhttp3.OkHttp
import okhttp3.Response

class UserAgentInterceptor : Interceptor {

    /**
     * Built once, on the first request, then reused.
     */
    private val userAgent: String by lazy { buildUserAgent() }

    private fun buildUserAgent(): String {
        val androidVersion = Build.VERSION.RELEASE
        val deviceModel = Build.MODEL
        val okHttpVersion = OkHttp.VERSION

        // App name, package and build are fixed literals.
        return "ride/7.3.6 (com.example.ride; build:26011501 release; " +
                "Android $androidVersion; $deviceModel) OkHttp/$okHttpVersion"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(request)
    }
}
