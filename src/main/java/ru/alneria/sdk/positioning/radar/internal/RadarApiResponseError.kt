/*
 * Sealed set of failure outcomes of a Radar API call, so callers can branch exhaustively with
 * when. Network failures keep the throwable, bad requests a description, and other failures their
 * code and message.
 */
package ru.alneria.sdk.positioning.radar.internal

internal sealed class RadarApiResponseError {
    data class NetworkError(
        val throwable: Throwable
    ) : RadarApiResponseError()

    data class BadRequest(
        val description: String
    ) : RadarApiResponseError()

    object InvalidApiKey : RadarApiResponseError()

    object QuotaExceeded : RadarApiResponseError()

    object RateLimitExceeded : RadarApiResponseError()

    object ServiceUnavailable : RadarApiResponseError()

    data class UnexpectedError(
        val code: Int,
        val message: String?
    ) : RadarApiResponseError()
}
