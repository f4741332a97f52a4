/*
 * Posts a RadarRequest as JSON to the geolocation endpoint and maps the HTTP status to a Result of
 * RadarResponse or RadarApiResponseError. The endpoint URL, which carries the API key as a query
 * parameter, and the headers are built once at construction and reused on every call. The request
 * is encoded on the caller's dispatcher. The post and the response decoding then run on
 * Dispatchers.IO, where any exception becomes a NetworkError.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import ru.alneria.sdk.Logger
import ru.alneria.sdk.Result
import ru.alneria.sdk.globalApplicationContext
import ru.alneria.sdk.positioning.radar.RadarApiHttpClient

internal class RadarGeolocationClient(
    apiKey: String,
    baseUrl: String,
    xAppId: String?,
    private val httpClient: RadarApiHttpClient,
) {
    /**
     * If no app id is passed, the package name of the global application context is used; this
     * property shadows the constructor parameter, which is why the headers below read this.xAppId.
     */
    private val xAppId = xAppId ?: globalApplicationContext.packageName
    /**
     * The result is the base URL with the segments v2 and geolocation appended and key=apiKey as a
     * query parameter; Uri.Builder encodes each segment and the parameter value.
     */
    private val url = Uri.parse(baseUrl).buildUpon()
        .appendPath("v2")
        .appendPath("geolocation")
        .appendQueryParameter("key", apiKey)
        .build()
        .toString()

    private val headers = mapOf(
        "Content-Type" to "application/json",
        "Accept" to "application/json",
        "X-App-Id" to this.xAppId,
    )

    suspend fun getGeolocation(request: RadarRequest): Result<RadarResponse, RadarApiResponseError> {
        // Encoding runs before the try block, so a serialization failure reaches the caller as an
        // exception instead of a NetworkError.
        val requestBody = Json.encodeToString(RadarRequest.serializer(), request)
        return withContext(Dispatchers.IO) {
            try {
                val response = httpClient.post(url, requestBody, headers)
                Logger.v("RADAR: ${response.code} received.")
                when (response.code) {
                    200 -> {
                        val responseBody = response.body
                        // If a 200 body fails to decode, the exception is caught below and
                        // reported as a NetworkError.
                        val radarResponse = Json.decodeFromString(RadarResponse.serializer(), responseBody)
                        Logger.v("RADAR message: ${radarResponse.state}")
                        Result.Success(radarResponse)
                    }

                    // No content: the position could not be determined
                    204 -> {
                        Logger.v("RADAR message: geoposition_is_not_located")
                        // A 204 still counts as Success, with a built response whose state marks
                        // the position as unknown, so callers must read state to tell it apart
                        // from a 200.
                        val radarResponse = RadarResponse(
                            state = "geoposition_is_not_located",
                            statusCode = 204,
                        )
                        Result.Success(radarResponse)
                    }

                    400 -> {
                        val responseBody = response.body
                        val radarResponse = Json.decodeFromString(RadarResponse.serializer(), responseBody)
                        val message = radarResponse.error?.description ?: radarResponse.state
                        Logger.v("RADAR message: $message")
                        // The log message falls back to state, but the returned message falls back
                        // to a fixed text, so BadRequest never carries null.
                        val errorMessage = radarResponse.error?.description ?: "Bad request"
                        Result.Failure(RadarApiResponseError.BadRequest(errorMessage))
                    }

                    402 -> {
                        Logger.w("RADAR message: quota exceeded")
                        Result.Failure(RadarApiResponseError.QuotaExceeded)
                    }

                    403 -> {
                        Logger.w("RADAR message: invalid api key")
                        Result.Failure(RadarApiResponseError.InvalidApiKey)
                    }

                    429 -> {
                        Logger.w("RADAR message: failure: rate limit exceeded")
                        Result.Failure(RadarApiResponseError.RateLimitExceeded)
                    }

                    503 -> {
                        Logger.w("RADAR message: failure: service unavailable")
                        Result.Failure(RadarApiResponseError.ServiceUnavailable)
                    }

                    else -> {
                        Logger.w("RADAR message: failure: unexpected error")
                        // Any other status keeps its code and raw body for the caller.
                        Result.Failure(RadarApiResponseError.UnexpectedError(response.code, response.body))
                    }
                }
            } catch (e: Exception) {
                // Anything thrown by the post or by decoding, including a bad 400 body, ends up
                // here.
                Logger.w("RADAR message: failure: unexpected network error")
                Result.Failure(RadarApiResponseError.NetworkError(e))
            }
        }
    }
}
