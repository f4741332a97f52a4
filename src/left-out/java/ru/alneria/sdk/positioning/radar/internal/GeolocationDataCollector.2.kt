package ru.alneria.sdk.positioning.radar.internal

import android.annotation.SuppressLint
import android.location.Location

import java.util.UUID

import ru.alneria.sdk.Logger
import ru.alneria.sdk.positioning.radar.internal.RawSensorData.MobileNetworkData

internal class GeolocationDataCollector(
    private val wifiCollector: WifiDataCollector,
    private val cellTowerCollector: CellTowerDataCollector,
    private val ipAddrCollector: IpAddressDataCollector
) {
    private val sessionUUID = UUID.randomUUID().toString()
    private var previousSensorData: RawSensorData? = null

    @SuppressLint("MissingPermission")
    fun collectGeolocationRequest(location: Location?): RadarRequest? {
        val wifiAccessPoints = wifiCollector.collect()
        val cellTowersData = cellTowerCollector.collect()
        val ipAddrs = ipAddrCollector.collect()

        val rawSensorData = RawSensorData(
            wifiAccessPoints = wifiAccessPoints?.map { it.toSensorData() }.orEmpty(),
            mobileNetworkData = cellTowersData?.let {
                MobileNetworkData(
                    cellTowers = it.cellTowers.map { it.toSensorData() },
                    homeMobileCountryCode = it.homeMobileCountryCode,
                    homeMobileNetworkCode = it.homeMobileNetworkCode
                )
            },
            locationData = location?.let { it.toSensorData() },
            ipAddrs = ipAddrs
        )

        Logger.v("Previous sensor data for Radar API:\n$previousSensorData")
        Logger.v("Current sensor data for RadarAPI:\n$rawSensorData")

        return if (previousSensorData != rawSensorData) {
            previousSensorData = rawSensorData

            val radarRequest = RadarRequest(
                sessionUUID = sessionUUID,
                timestampEpochSec = System.currentTimeMillis() / 1000,
                wifiAccessPoints = wifiAccessPoints,
                mobileNetworkData = cellTowersData,
                gnssLocation = location?.toGnssLocation(),
                ipAddrs = ipAddrs
            )

            Logger.v("Sensor data For Radar API changed. Preparing request for Radar API:\n$radarRequest")
            radarRequest
        } else {
            Logger.v("Sensor data For Radar API not changed. Skipping.")
            null
        }
    }
}
