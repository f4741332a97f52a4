/*
 * Holds one Wi-Fi access point reading: only the address and signal strength are required, the
 * rest default to null.
 */
package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

/**
 * Because the nullable fields have defaults, kotlinx.serialization lets input omit them when
 * decoding.
 */
@Serializable
internal data class WifiAccessPoint(
    val macAddress: String,
    val signalStrengthDBm: Double,
    val lastSeenMs: Int? = null,
    val frequencyGHz: Double? = null,
    val standard: String? = null,
    val ssid: String? = null,
    val ageMs: Int? = null,
    val rttDistanceMm: Int? = null,
)
