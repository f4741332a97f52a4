// Stand-in for the missing map SDK's Radar API settings and HTTP client.
package ru.alneria.sdk.positioning.radar

import java.net.HttpURLConnection
import java.net.URL

interface RadarApiHttpClient {
    class Response(val code: Int, val body: String)

    fun post(url: String, body: String, headers: kotlin.collections.Map<String, String>): Response
}

/** Plain HttpURLConnection POST. */
class DefaultHttpClient : RadarApiHttpClient {
    override fun post(url: String, body: String, headers: kotlin.collections.Map<String, String>): RadarApiHttpClient.Response {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            connection.outputStream.use { it.write(body.toByteArray()) }
            val code = connection.responseCode
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            return RadarApiHttpClient.Response(code, stream?.bufferedReader()?.use { it.readText() }.orEmpty())
        } finally {
            connection.disconnect()
        }
    }
}

sealed class RadarApiSettings {
    object OFF : RadarApiSettings()

    class ON(
        val apiKey: String,
        val baseUrl: String,
        val appId: String? = null,
        val httpClient: RadarApiHttpClient = DefaultHttpClient(),
        val idlePollTimeoutMs: Long,
        val activePollTimeoutMs: Long,
        val minimalAcceptableGpsAccuracyM: Int
    ) : RadarApiSettings()
}
