/*
 * Singleton around one fused location client, created lazily from the application context on first
 * use. requestLastLocation and requestCurrentLocation each deliver one location, or null, through
 * a callback. requestLastLocation first returns any value already pushed by continuous updates.
 * startLocationUpdates registers a callback that writes each update into the StateFlow exposed as
 * lastLocationFlow, and stopLocationUpdates unregisters it. The flow keeps its last value after
 * updates stop.
 */
package app.session2

import am.quanoza.main.presentation.GGApp
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices

/**
 * Centralised helper around Google Location Services.
 *
 * It keeps a cached fused location client and exposes:
 * - convenience methods for "last known" and "current" location
 * - a shared Flow of the latest location updates
 */
object LocationProvider {

    private val fusedClientLazy = lazy { createFusedClient() }

    /**
     * Asks for high accuracy every 10 seconds, with no faster delivery than 10 seconds, and lets
     * updates be batched for up to 20 seconds.
     */
    private val locationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10_000)
            .setMinUpdateIntervalMillis(10_000L)
            .setMaxUpdateDelayMillis(20_000L)
            .build()


    /**
     * Starts as null and is written only by LocationUpdateCallback.
     */
    private val locationFlow: MutableStateFlow<Location?> = MutableStateFlow(null)
    val lastLocationFlow: StateFlow<Location?> = locationFlow

    /**
     * Holds the registered callback, because the same instance is needed to unregister it.
     */
    private var locationCallback: LocationCallback? = null

    private fun createFusedClient(): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(GGApp.appContext)
    }

    private fun getFusedClient(): FusedLocationProviderClient {
        return fusedClientLazy.value
    }

    fun requestLastLocation(onLocationAvailable: (Location?) -> Unit) {
        // A cached value skips the client entirely, so once updates have run, this returns that
        // location even after they have stopped.
        lastLocationFlow.value?.let {
            onLocationAvailable(it)
            return@requestLastLocation
        }
        val client = getFusedClient()
        client.lastLocation
            .addOnSuccessListener { location: Location? ->
                onLocationAvailable(location)
            }
            .addOnFailureListener {
                // A failure is reported as null, so callers cannot tell a failure from having no
                // known location.
                onLocationAvailable(null)
            }
    }

    fun requestCurrentLocation(onLocationReceived: (Location?) -> Unit) {
        val client = getFusedClient()
        // Passing null as the cancellation token means the request cannot be cancelled from here.
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener { location: Location? ->
                onLocationReceived(location)
            }
            .addOnFailureListener {
                onLocationReceived(null)
            }
    }

    /**
     * Any earlier callback is removed first, so at most one stays registered.
     */
    fun startLocationUpdates() {
        // Removing the previous callback first means repeated starts do not stack registrations.
        stopLocationUpdates()
        val callback = LocationUpdateCallback()
        getFusedClient().requestLocationUpdates(locationRequest, callback, null)
        locationCallback = callback
    }

    fun stopLocationUpdates() {
        locationCallback?.let(getFusedClient()::removeLocationUpdates)
        locationCallback = null
    }

    private class LocationUpdateCallback : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A result without a last location is skipped, so the flow keeps its previous value.
            locationResult.lastLocation
                ?.let { location ->
                    locationFlow.value = location
                }
        }

    }


}
