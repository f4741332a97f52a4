/*
 * Serializable payload grouping observed cell towers with optional home network and country codes.
 */
package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class MobileNetwork(
    val cellTowers: List<CellTower>,
    val homeMobileNetworkCode: Int? = null,
    val homeMobileCountryCode: Int? = null,
)
