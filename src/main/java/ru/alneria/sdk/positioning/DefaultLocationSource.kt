/*
 * Merges a platform location provider with an optional RADAR service into one LocationSource that
 * feeds a single listener. activate registers a providers-changed receiver and starts both
 * sources. Each primary or radar fix is stored in its own last-location field and runs
 * selectBestLocationSource, which picks PRIMARY or RADAR and forwards that source's fix.
 * initializePrimarySource rebuilds the primary provider when the accuracy, the GMS flag or the
 * location services state changes, and it reuses one HandlerThread looper. Availability reaches
 * the listener only when it changes, and the state is guarded by the instance monitor.
 */
package ru.alneria.sdk.positioning

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import ru.alneria.sdk.Logger
import ru.alneria.sdk.positioning.radar.RadarApiSettings
import unnamed.RadarLocationService
import util.closeQuietly

internal class DefaultLocationSource @JvmOverloads constructor(private val context: Context, private val radarApiSettings: RadarApiSettings = RadarApiSettings.OFF) :
    LocationSource, LocationService {
    /**
     * Если `true`, то используй GMS сервис, иначе только системную геолокацию.
     */
    var isGMSAllowed: Boolean = true
        /**
         * A change rebuilds the primary provider at once, switching between GMS and system
         * updates; with no listener set, nothing is built.
         */
        @Synchronized
        set(value) {
            if (field == value) return
            field = value
            initializePrimarySource()
        }

    /**
     * The SupervisorJob keeps one failing child coroutine of the radar service from cancelling the
     * rest of the scope.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob(null))

    private var primaryLocationService: LocationService? = null

    private var thread: HandlerThread? = null
    private var accuracy: DesiredAccuracy? = null
    private var nativeListener: LocationChangeListener? = null
    private var primarySourceListener: LocationChangeListener? = null
    /**
     * Holds the last availability sent to the listener; null means nothing has been sent, so the
     * next value is always forwarded.
     */
    private var sentAvailability: Boolean? = null
    /**
     * Holds the cached result of isLocationAvailable; the primary provider is built only while it
     * is true.
     */
    private var isLocationServicesAvailable = false
    private var radarService: RadarLocationService? = null
    private var radarServiceActive = false
    /**
     * While the radar service is inactive or in error, selection falls back to PRIMARY; a new
     * radar fix clears the error.
     */
    private var radarServiceError = false
    private var lastPrimaryLocation: Location? = null
    private var lastRadarLocation: Location? = null
    private var currentSource = LocationSourceType.PRIMARY

    fun onPermissionGranted() {
        onLocationServicesChanged()
    }

    @Synchronized
    override fun setDesiredAccuracy(accuracy: DesiredAccuracy) {
        // An equal accuracy returns early, so the running provider is not torn down and rebuilt.
        if (this.accuracy == accuracy) return
        this.accuracy = accuracy
        initializePrimarySource()
    }

    @Synchronized
    override fun activate(listener: LocationChangeListener) {
        // Calling activate a second time without deactivate throws IllegalStateException.
        check(this.nativeListener == null) { "This source is already activated" }
        // This is read before initializePrimarySource, which builds nothing while it is false.
        isLocationServicesAvailable = context.isLocationAvailable()
        val intentFilter = IntentFilter()
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        ContextCompat.registerReceiver(context, this.providersStateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // The listener must be set before the sources start, because initializePrimarySource
        // requires it to be non-null.
        this.nativeListener = listener
        initializeRadarSource()
        initializePrimarySource()
    }

    @Synchronized
    override fun deactivate() {
        // This is sent while the listener is still set, so the listener gets a final false if it
        // last saw true; resetting sentAvailability makes the next activate report afresh.
        sendAvailability(false)
        nativeListener = null
        sentAvailability = null
        accuracy = null
        closePrimarySource()
        // The thread is quit only after the provider is closed, so the looper it was given stops
        // last.
        thread?.quitSafely()
        thread = null
        primarySourceListener = null
        context.unregisterReceiver(providersStateReceiver)
        closeRadarSource()
        lastRadarLocation = null
        lastPrimaryLocation = null
    }

    /**
     * Returns the fix of whichever source selection last chose; the radar service also reads this
     * through lastLocationProvider.
     */
    override val lastLocation: Location?
        get() {
            return when (this.currentSource) {
                LocationSourceType.PRIMARY -> this.lastPrimaryLocation
                LocationSourceType.RADAR -> this.lastRadarLocation
            }
        }

    private fun closePrimarySource() {
        (primaryLocationService as? AutoCloseable)?.closeQuietly()
        primaryLocationService = null
    }

    private fun closeRadarSource() {
        this.radarService?.close()
        this.radarService = null
        this.radarServiceActive = false
        this.radarServiceError = false
    }

    private fun createPrimarySourceListener(): LocationChangeListener {
        return object : LocationChangeListener {
            override fun onLocationChanged(locations: Array<out Location>) {
                synchronized(this@DefaultLocationSource) {
                    // Only the first location of a batch is kept; an empty batch stores null.
                    lastPrimaryLocation = locations.firstOrNull()
                    selectBestLocationSource()
                }
            }

            override fun onAvailabilityChanged(available: Boolean) {
                synchronized(this@DefaultLocationSource) {
                    sendAvailability(available)
                }
            }
        }
    }

    /**
     * With a threshold of 20 m, a primary accuracy of 30 and a radar accuracy of 15, RADAR wins; a
     * primary accuracy of 12 meets the threshold and keeps PRIMARY, and ties also go to PRIMARY.
     */
    private fun determineBestSource(primaryLocation: Location, radarLocation: Location, settings: RadarApiSettings.ON): LocationSourceType {
        Logger.v("Compairing location and accuracy from RADAR and Primary")
        Logger.v("Primary location: Location(lat: ${primaryLocation.latitude}, lon: ${primaryLocation.longitude}, accuracy: ${primaryLocation.accuracy})")
        Logger.v("RADAR location: Location(lat: ${radarLocation.latitude}, lon: ${radarLocation.longitude}, accuracy: ${radarLocation.accuracy})")
        return if (primaryLocation.accuracy <= settings.minimalAcceptableGpsAccuracyM || primaryLocation.accuracy <= radarLocation.accuracy) {
            LocationSourceType.PRIMARY
        } else {
            LocationSourceType.RADAR
        }
    }

    private fun initializePrimarySource() {
        // Any previous provider is closed first, so at most one provider delivers updates at a
        // time.
        closePrimarySource()
        val listener = nativeListener
        val accuracy = accuracy
        if (listener != null && accuracy != null && isLocationServicesAvailable) {
            try {
                var thread = this.thread
                if (thread == null) {
                    // The thread is created on first use and then reused across rebuilds; its
                    // looper receives the provider callbacks.
                    thread = HandlerThread("DgisLocation").also { it.start() }
                    this.thread = thread
                }
                val looper = thread.looper

                val primarySourceListener = createPrimarySourceListener()
                this.primarySourceListener = primarySourceListener
                // GMS is used only when it is allowed and Play services report SUCCESS; otherwise
                // the system provider is used.
                primaryLocationService = if (isGMSAllowed && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    GMSLocationSource(accuracy, context, primarySourceListener, looper)
                } else {
                    SystemLocationSource(accuracy, context, primarySourceListener, looper)
                }
            } catch (error: Exception) {
                Logger.e("Failed to create location source", error)
            }
        }
        // If construction failed or its preconditions were unmet, the service is null, so
        // availability becomes false and the idle thread is released.
        sendAvailability(primaryLocationService != null)
        if (primaryLocationService == null) {
            thread?.quitSafely()
            thread = null
            primarySourceListener = null
        }
    }

    private fun initializeRadarSource() {
        // The service starts at the idle poll interval, because currentSource begins as PRIMARY.
        if (radarApiSettings is RadarApiSettings.ON) {
            this.radarService = RadarLocationService(
                context = context,
                settings = radarApiSettings,
                coroutineScope = coroutineScope,
                onLocationChanged = ::onRadarLocationChanged,
                onError = ::onRadarError,
                lastLocationProvider = ::lastLocation,
            ).apply {
                this.setPollIntervalMs(radarApiSettings.idlePollTimeoutMs)
            }
            radarService?.activate()
            this.radarServiceActive = true
        }
    }

    @Synchronized
    private fun onRadarError(e: Exception) {
        Logger.w("RADAR message: Radar service error", e)
        this.radarServiceError = true
        selectBestLocationSource()
    }

    @Synchronized
    private fun onRadarLocationChanged(lastRadarLocation: Location) {
        this.lastRadarLocation = lastRadarLocation
        this.radarServiceError = false
        selectBestLocationSource()
    }

    @Synchronized
    private fun reportLocationFromCurrentSource() {
        val location = when (currentSource) {
            LocationSourceType.PRIMARY -> this.lastPrimaryLocation
            LocationSourceType.RADAR -> this.lastRadarLocation
        }
        if (location != null) {
            nativeListener?.onLocationChanged(arrayOf(location))
        }
        this.sendAvailability(location != null)
    }

    /**
     * Checks run in order: RADAR is unusable (settings off, error, inactive, or no fix), then the
     * -1 threshold, then a missing primary fix or disabled services, and finally a comparison of
     * accuracies. Every path ends in exactly one report, either through switchToSource or
     * directly.
     */
    private fun selectBestLocationSource() {
        val radarApiSettings = this.radarApiSettings
        val primaryLocation = this.lastPrimaryLocation
        val radarLocation = this.lastRadarLocation

        if (radarApiSettings !is RadarApiSettings.ON || this.radarServiceError || !this.radarServiceActive || radarLocation == null) {
            // This returns to PRIMARY only if a primary fix exists; otherwise it reports from the
            // current source, which may send availability false.
            if (currentSource != LocationSourceType.PRIMARY && primaryLocation != null) {
                switchToSource(LocationSourceType.PRIMARY)
            } else {
                reportLocationFromCurrentSource()
            }
            return
        }
        // A threshold of -1 skips the comparison, so RADAR is chosen whenever a usable radar fix
        // exists.
        if (radarApiSettings.minimalAcceptableGpsAccuracyM == -1) {
            if (currentSource != LocationSourceType.RADAR) {
                switchToSource(LocationSourceType.RADAR)
                return
            }
            reportLocationFromCurrentSource()
            return
        }
        if (primaryLocation == null || !this.isLocationServicesAvailable) {
            if (currentSource != LocationSourceType.RADAR) {
                switchToSource(LocationSourceType.RADAR)
                return
            }
            reportLocationFromCurrentSource()
            return
        }

        val bestLocation = determineBestSource(primaryLocation, radarLocation, radarApiSettings)
        if (currentSource != bestLocation) {
            switchToSource(bestLocation)
            return
        }
        reportLocationFromCurrentSource()
    }

    private fun sendAvailability(available: Boolean) {
        // Repeated values are dropped; without a listener, the value is still recorded.
        if (sentAvailability != available) {
            sentAvailability = available
            nativeListener?.onAvailabilityChanged(available)
        }
    }

    /**
     * The radar service polls at the active interval while RADAR is chosen and at the idle
     * interval while PRIMARY is chosen.
     */
    private fun switchToSource(source: LocationSourceType) {
        val oldSource = currentSource
        currentSource = source
        val radarApiSettings = this.radarApiSettings
        if (radarApiSettings is RadarApiSettings.ON && this.radarService != null) {
            val pollInterval = when (source) {
                LocationSourceType.PRIMARY -> radarApiSettings.idlePollTimeoutMs
                LocationSourceType.RADAR -> radarApiSettings.activePollTimeoutMs
            }
            this.radarService?.setPollIntervalMs(pollInterval)
        }
        Logger.i("Switching geolocation from ${oldSource.name} to ${source.name}")
        reportLocationFromCurrentSource()
    }

    @Synchronized
    fun onLocationServicesChanged() {
        val nowAvailable = context.isLocationAvailable()
        if (isLocationServicesAvailable != nowAvailable) {
            isLocationServicesAvailable = nowAvailable
            initializePrimarySource()
            selectBestLocationSource()
        }
    }

    /**
     * The receiver is registered for PROVIDERS_CHANGED_ACTION in activate and unregistered in
     * deactivate.
     */
    private val providersStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onLocationServicesChanged()
        }
    }

    private enum class LocationSourceType {
        PRIMARY, RADAR,
    }
}
