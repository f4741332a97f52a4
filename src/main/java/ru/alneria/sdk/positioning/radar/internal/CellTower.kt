/*
 * Serializable record of one observed cell: identity and signal strength are required, and every
 * other reading may be absent.
 */
package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

@Serializable
data class CellTower(
    val cellID: Long,
    val signalStrengthDBm: Double,
    val lastSeenMs: Long? = null,
    val locationAreaCode: Int? = null,
    val ageMs: Long? = null,
    val timingAdvance: Int? = null,
    val networkType: String? = null
)
