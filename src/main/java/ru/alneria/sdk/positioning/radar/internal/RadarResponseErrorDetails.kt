/*
 * Serializable holder for one error description string.
 */
package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

/**
 * With no default value, decoding fails if description is missing.
 */
@Serializable
internal data class RadarResponseErrorDetails(
    val description: String
)
