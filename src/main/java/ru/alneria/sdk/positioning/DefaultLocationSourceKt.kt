/*
 * Reports whether location can be used at all: either location permission must be granted, and the
 * network or GPS provider must be enabled.
 */
@file:JvmName("DefaultLocationSourceKt")

package ru.alneria.sdk.positioning

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

internal fun Context.isLocationAvailable(): Boolean {
    val hasPermission = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    // Without permission, the provider state is never queried.
    if (!hasPermission) return false

    val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

private fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
