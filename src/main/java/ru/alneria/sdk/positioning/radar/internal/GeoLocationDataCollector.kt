package ru.alneria.sdk.positioning.radar.internal

import android.location.Location
import ru.alneria.sdk.positioning.radar.internal.RawSensorData.CellTowerData
import ru.alneria.sdk.positioning.radar.internal.RawSensorData.GnssLocationData
import ru.alneria.sdk.positioning.radar.internal.RawSensorData.WifiAccessPointData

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
