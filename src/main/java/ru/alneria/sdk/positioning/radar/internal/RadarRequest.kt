/*
 * Serializable request pairing a session UUID and Unix capture time with optional Wi-Fi, mobile
 * network, GNSS and IP readings, each null by default.
 */
package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class RadarRequest(
    val sessionUUID: String,
    val captureTimestampUnix: Long,
    val wifiAccessPoints: List<WifiAccessPoint>? = null,
    val mobileNetwork: MobileNetwork? = null,
    val gnssLocation: GnssLocation? = null,
    val ip: String? = null
)
