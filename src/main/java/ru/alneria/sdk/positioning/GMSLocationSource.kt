/*
 * Requests fused location updates from Play services on a caller-supplied looper and forwards each
 * batch to a LocationChangeListener. The init block starts updates at once, and close must be
 * called to remove them.
 */
package ru.alneria.sdk.positioning

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.core.location.LocationRequestCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices

@SuppressLint("MissingPermission")
internal class GMSLocationSource(accuracy: DesiredAccuracy, context: Context, listener: LocationChangeListener, looper: Looper) : LocationService, AutoCloseable {
    override var lastLocation: Location? = null

    private val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private val callback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // The whole batch goes to the listener first, and lastLocation is updated after it
            // returns.
            listener.onLocationChanged(locationResult.locations.toTypedArray())
            lastLocation = locationResult.lastLocation
        }
    }

    /**
     * The update interval is in milliseconds: HIGH uses 100 and MEDIUM uses 1000, both with high
     * accuracy; LOW uses 5000 with balanced power.
     */
    init {
        val priority: Int
        val interval: Long
        when (accuracy) {
            DesiredAccuracy.HIGH -> {
                interval = 100
                priority = LocationRequestCompat.QUALITY_HIGH_ACCURACY
            }

            DesiredAccuracy.MEDIUM -> {
                interval = 1000
                priority = LocationRequestCompat.QUALITY_HIGH_ACCURACY
            }

            DesiredAccuracy.LOW -> {
                interval = 5000
                priority = LocationRequestCompat.QUALITY_BALANCED_POWER_ACCURACY
            }
        }

        val request = LocationRequest.Builder(priority, interval).build()

        client.requestLocationUpdates(request, callback, looper)
    }

    override fun close() {
        // This removes the same callback instance that was registered in init, which stops further
        // updates.
        client.removeLocationUpdates(callback)
    }
}
