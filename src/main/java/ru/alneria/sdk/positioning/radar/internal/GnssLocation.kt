/*
 * Holds one satellite position fix as serializable values; only latitude and longitude are
 * required, and every other measurement stays null when absent.
 */
package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

/**
 * Because the optional properties have defaults, decoding accepts input that lacks them and fills
 * each one with null.
 */
@Serializable
internal data class GnssLocation(
    val latitude: Double,
    val longitude: Double,
    val altitudeM: Float? = null,
    val course: Double? = null,
    val groundSpeedAccuracyMS: Double? = null,
    val altitudeAccuracyM: Float? = null,
    val horizontalAccuracyM: Float? = null,
    val courseAccuracy: Double? = null,
    val groundSpeedMS: Double? = null
)
