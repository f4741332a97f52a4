// Stand-in for the missing map SDK's positioning interfaces and the system (LocationManager) location source.
package ru.alneria.sdk.positioning

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

enum class DesiredAccuracy { LOW, MEDIUM, HIGH }

interface LocationChangeListener {
    fun onLocationChanged(locations: Array<out Location>)
    fun onAvailabilityChanged(available: Boolean)
}

interface LocationSource {
    fun activate(listener: LocationChangeListener)
    fun deactivate()
    fun setDesiredAccuracy(accuracy: DesiredAccuracy)
}

interface LocationService {
    val lastLocation: Location?
}

/** Updates from the platform's GPS and network providers on the given looper until closed. */
@SuppressLint("MissingPermission")
internal class SystemLocationSource(
    accuracy: DesiredAccuracy,
    context: Context,
    private val listener: LocationChangeListener,
    looper: Looper
) : LocationService, AutoCloseable {
    override var lastLocation: Location? = null
        private set

    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val locationListener = LocationListener { location ->
        lastLocation = location
        listener.onLocationChanged(arrayOf(location))
    }

    init {
        val interval = when (accuracy) {
            DesiredAccuracy.HIGH -> 100L
            DesiredAccuracy.MEDIUM -> 1000L
            DesiredAccuracy.LOW -> 5000L
        }
        manager.getProviders(true).forEach { provider ->
            manager.requestLocationUpdates(provider, interval, 0f, locationListener, looper)
        }
    }

    override fun close() {
        manager.removeUpdates(locationListener)
    }
}
