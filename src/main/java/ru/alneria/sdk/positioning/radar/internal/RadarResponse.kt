/*
 * Serializable reply with a state string and status code, plus location or error details that
 * decode as null when absent.
 */
package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class RadarResponse(
    val state: String,
    val statusCode: Int,
    val location: RadarLocation? = null,
    val error: RadarResponseErrorDetails? = null
)
