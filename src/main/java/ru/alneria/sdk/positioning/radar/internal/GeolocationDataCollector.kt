/*
 * Gathers Wi-Fi, cell-tower, IP and GNSS readings into a RadarRequest, but only when they differ
 * from the last reading that produced one. Extension functions turn the collector types into
 * RawSensorData parts used for comparison, and turn Location into the GnssLocation that is sent.
 * GeolocationDataCollector keeps one session id for its whole life and stores the last snapshot.
 * Each collectGeolocationRequest call builds a new snapshot, compares it with the stored one and
 * returns null when nothing changed.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.annotation.SuppressLint
import android.location.Location
import java.util.UUID
import ru.alneria.sdk.Logger
import ru.alneria.sdk.positioning.radar.internal.RawSensorData.CellTowerData
import ru.alneria.sdk.positioning.radar.internal.RawSensorData.GnssLocationData
import ru.alneria.sdk.positioning.radar.internal.RawSensorData.MobileNetworkData
import ru.alneria.sdk.positioning.radar.internal.RawSensorData.WifiAccessPointData

/**
 * Each optional field becomes null unless its has* flag is set, so an absent value is not sent as
 * 0. For example, a fix without altitude gives altitudeM = null.
 */
internal fun Location.toGnssLocation() =
    GnssLocation(
        latitude = latitude,
        longitude = longitude,
        altitudeM = if (hasAltitude()) altitude.toFloat() else null,
        course = if (hasBearing()) bearing.toDouble() else null,
        groundSpeedAccuracyMS = if (hasSpeedAccuracy()) speedAccuracyMetersPerSecond.toDouble() else null,
        altitudeAccuracyM = if (hasVerticalAccuracy()) verticalAccuracyMeters else null,
        horizontalAccuracyM = if (hasAccuracy()) accuracy else null,
        courseAccuracy = if (hasBearingAccuracy()) bearingAccuracyDegrees.toDouble() else null,
        groundSpeedMS = if (hasSpeed()) speed.toDouble() else null,
    )

/**
 * A smaller copy than toGnssLocation that leaves out every accuracy except the horizontal one. A
 * change in speed accuracy alone therefore does not count as new data.
 */
internal fun Location.toSensorData() = GnssLocationData(
    latitude = latitude,
    longitude = longitude,
    altitudeM = if (hasAltitude()) altitude.toFloat() else null,
    course = if (hasBearing()) bearing.toDouble() else null,
    groundSpeedMS = if (hasSpeed()) speed.toDouble() else null,
    horizontalAccuracyM = if (hasAccuracy()) accuracy else null,
)

internal fun WifiAccessPoint.toSensorData() = WifiAccessPointData(
    macAddress = macAddress,
    signalStrengthDBm = signalStrengthDBm,
    frequencyGHz = frequencyGHz,
    ssid = ssid,
    standard = standard,
    rttDistanceMM = rttDistanceMm
)

internal fun CellTower.toSensorData() = CellTowerData(
    cellID = cellID,
    signalStrengthDBm = signalStrengthDBm,
    locationAreaCode = locationAreaCode,
    timingAdvance = timingAdvance,
    networkType = networkType
)

internal class GeolocationDataCollector(
    private val wifiCollector: WifiDataCollector,
    private val cellTowerCollector: CellTowerDataCollector,
    private val ipAddrCollector: IpAddressDataCollector
) {
    // Random for each collector instance, so every request from one collector carries the same
    // session id.
    private val sessionUUID = UUID.randomUUID().toString()
    // Null until the first call. A new snapshot is never null, so the first call always produces a
    // request.
    private var previousSensorData: RawSensorData? = null

    // location may be null. The snapshot and the request then carry no GNSS data, while Wi-Fi,
    // cell and IP readings are still gathered.
    @SuppressLint("MissingPermission")
    fun collectGeolocationRequest(location: Location?): RadarRequest? {
        // Any collector may return null. A null Wi-Fi result becomes an empty list in the snapshot
        // but stays null in the request.
        val wifiAccessPoints = wifiCollector.collect()
        val cellTowersData = cellTowerCollector.collect()
        val ipAddrs = ipAddrCollector.collect()

        val rawSensorData = RawSensorData(
            wifiAccessPoints = wifiAccessPoints?.map { it.toSensorData() }.orEmpty(),
            mobileNetworkData = cellTowersData?.let {
                // Each tower is converted. Null cell data leaves mobileNetworkData null.
                MobileNetworkData(
                    cellTowers = it.cellTowers.map { it.toSensorData() },
                    homeMobileCountryCode = it.homeMobileCountryCode,
                    homeMobileNetworkCode = it.homeMobileNetworkCode
                )
            },
            locationData = location?.let { it.toSensorData() },
            ipAddrs = ipAddrs
        )

        // Logged before the comparison, so both snapshots appear even when the call returns null.
        Logger.v("Previous sensor data for Radar API:\n$previousSensorData")
        Logger.v("Current sensor data for RadarAPI:\n$rawSensorData")

        // Compared with equals. A request is made only when some part of the snapshot differs,
        // such as one changed Wi-Fi signal strength.
        return if (previousSensorData != rawSensorData) {
            // Stored before the request is built, so the next call compares against this snapshot
            // even if the caller discards the request.
            previousSensorData = rawSensorData

            // The request carries the raw collector results, not the snapshot, so accuracies left
            // out of the comparison are still sent. The timestamp is in whole seconds: 12,345 ms
            // gives 12.
            val radarRequest = RadarRequest(
                sessionUUID = sessionUUID,
                captureTimestampUnix = System.currentTimeMillis() / 1000,
                wifiAccessPoints = wifiAccessPoints,
                mobileNetwork = cellTowersData,
                gnssLocation = location?.toGnssLocation(),
                ip = ipAddrs
            )

            Logger.v("Sensor data For Radar API changed. Preparing request for Radar API:\n$radarRequest")
            radarRequest
        } else {
            Logger.v("Sensor data For Radar API not changed. Skipping.")
            null
        }
    }
}
