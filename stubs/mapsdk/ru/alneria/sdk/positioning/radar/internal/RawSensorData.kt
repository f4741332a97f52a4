// Stand-in for the missing map SDK's Radar sensor snapshot and collector interface.
package ru.alneria.sdk.positioning.radar.internal

interface DataCollector<T> {
    fun hasPermissions(): Boolean
    fun requiredPermissions(): List<String>
    fun collect(): T?
}

/** Compared with the previous snapshot to skip unchanged requests. */
internal data class RawSensorData(
    val wifiAccessPoints: List<WifiAccessPointData>,
    val mobileNetworkData: MobileNetworkData?,
    val locationData: GnssLocationData?,
    val ipAddrs: String?
) {
    data class WifiAccessPointData(
        val macAddress: String,
        val signalStrengthDBm: Double,
        val frequencyGHz: Double?,
        val ssid: String?,
        val standard: String?,
        val rttDistanceMM: Int?
    )

    data class CellTowerData(
        val cellID: Long,
        val signalStrengthDBm: Double,
        val locationAreaCode: Int?,
        val timingAdvance: Int?,
        val networkType: String?
    )

    data class MobileNetworkData(
        val cellTowers: List<CellTowerData>,
        val homeMobileCountryCode: Int?,
        val homeMobileNetworkCode: Int?
    )

    data class GnssLocationData(
        val latitude: Double,
        val longitude: Double,
        val altitudeM: Float?,
        val course: Double?,
        val groundSpeedMS: Double?,
        val horizontalAccuracyM: Float?
    )
}
