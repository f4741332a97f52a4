/*
 * Polls a Radar geolocation client in a coroutine loop while active and turns each located
 * response into an Android Location for onLocationChanged. Each round asks
 * GeolocationDataCollector for a request built from the Wi-Fi, cell tower and IP collectors plus
 * the last known location. A null request skips the network call. activate starts the Wi-Fi
 * collector and the loop, and deactivate (also called by close) stops both. Failures go to onError
 * and are retried after exponential backoff, while a successful round resets the backoff and waits
 * pollIntervalMs.
 */
package unnamed

import android.content.Context
import android.location.Location
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import ru.alneria.sdk.Logger
import ru.alneria.sdk.positioning.radar.DefaultHttpClient
import ru.alneria.sdk.positioning.radar.RadarApiSettings
import ru.alneria.sdk.positioning.radar.internal.CellTowerDataCollector
import ru.alneria.sdk.positioning.radar.internal.GeolocationDataCollector
import ru.alneria.sdk.positioning.radar.internal.IpAddressDataCollector
import ru.alneria.sdk.positioning.radar.internal.RadarGeolocationClient
import ru.alneria.sdk.positioning.radar.internal.WifiDataCollector

/**
 * Service that handles location updates using Radar API.
 *
 * Requests are built from nearby Wi-Fi access points, cell towers and IP address data.
 */
class RadarLocationService(
    context: Context,
    private val settings: RadarApiSettings.ON,
    private val coroutineScope: CoroutineScope,
    private val onLocationChanged: (Location) -> Unit,
    private val onError: (Exception) -> Unit,
    private val lastLocationProvider: () -> Location?
) : AutoCloseable {
    /**
     * Guards activate and deactivate against repeated calls and serves as the loop condition in
     * startPolling.
     */
    private var active = false

    // Initialize data collectors
    private val wifiDataCollector = WifiDataCollector(context, coroutineScope = coroutineScope)
    private val cellTowerDataCollector = CellTowerDataCollector(context)
    private val ipAddressDataCollector = IpAddressDataCollector(context)
    private val geolocationDataCollector = GeolocationDataCollector(
        wifiCollector = wifiDataCollector,
        cellTowerCollector = cellTowerDataCollector,
        ipAddrCollector = ipAddressDataCollector
    )

    private val radarGeolocationClient = RadarGeolocationClient(
        apiKey = settings.apiKey,
        baseUrl = settings.baseUrl,
        xAppId = settings.appId,
        httpClient = settings.httpClient
    )

    private var pollingJob: Job? = null
    /**
     * Starts at the idle timeout. activePollTimeoutMs is read here only for logging, so switching
     * intervals depends on callers using setPollIntervalMs.
     */
    private var pollIntervalMs: Long = settings.idlePollTimeoutMs.toLong()

    init {
        Logger.i("RadarLocationService initialized")
    }

    private suspend fun fetchGeolocation() {
        try {
            // The collector returns null when it judges that the sensor data has not changed
            // enough to warrant a request.
            val geolocationRequest = geolocationDataCollector.collectGeolocationRequest(lastLocationProvider())
            if (geolocationRequest == null) {
                Logger.v("Skipping Radar API request - no significant sensor changes")
                return
            }

            // Here ifLeft carries the successful response and ifRight the error. The error is
            // rethrown so the catch in startPolling reports it and backs off. A response without a
            // location produces neither a callback nor an error.
            radarGeolocationClient.getGeolocation(geolocationRequest).fold(
                ifLeft = { response ->
                    response.location?.let { location ->
                        val androidLocation = Location("radar").apply {
                            latitude = location.latitude
                            longitude = location.longitude
                            accuracy = location.accuracy
                            // Wall-clock time and the monotonic elapsed-realtime stamp are both
                            // taken at receipt, not from the server.
                            time = System.currentTimeMillis()
                            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        }
                        onLocationChanged(androidLocation)
                    }
                },
                ifRight = { error ->
                    throw Exception("Radar API error: $error")
                }
            )
        } catch (e: Exception) {
            throw e
        }
    }

    private fun startPolling() {
        // Cancelling first keeps at most one polling loop running per service.
        pollingJob?.cancel()
        pollingJob = coroutineScope.launch {
            // A new backoff is created on every launch, so restarting the loop also restarts the
            // delay sequence.
            val backoff = ExponentialBackoff()
            while (active) {
                try {
                    fetchGeolocation()
                    backoff.reset()
                    // The interval wait also follows rounds skipped for lack of sensor changes.
                    delay(pollIntervalMs)
                } catch (cause: Exception) {
                    // Rethrowing cancellation lets cancel end the loop instead of it being
                    // reported through onError and retried.
                    if (cause is CancellationException) throw cause
                    Logger.w("Error during Radar polling", cause)
                    onError(cause)
                    // After three failures in a row the waits are roughly 1000, 2000 and 4000 ms,
                    // each ±10%.
                    delay(backoff.nextDelay())
                }
            }
        }
    }

    private fun logSettings() {
        val baseUrl = settings.baseUrl
        val appId = settings.appId
        val httpClient = settings.httpClient
        val minimalAcceptableGpsAccuracyM = settings.minimalAcceptableGpsAccuracyM
        val activePollTimeoutMs = settings.activePollTimeoutMs
        val idlePollTimeoutMs = settings.idlePollTimeoutMs

        // Only whether the values are custom or default is logged, never the app id itself; a null
        // app id counts as default.
        val isDefaultAppId = appId == null
        val isDefaultHttpClient = httpClient is DefaultHttpClient

        Logger.v(
            """
            Radar initialized with settings:
            baseUrl: $baseUrl
            appId: ${if (!isDefaultAppId) "custom" else "default"}
            httpClient: ${if (!isDefaultHttpClient) "custom" else "default"}
            minimalAcceptableGpsAccuracyM: $minimalAcceptableGpsAccuracyM
            activePollTimeoutMs: $activePollTimeoutMs
            idlePollTimeoutMs: $idlePollTimeoutMs
            
        """.trimIndent()
        )
    }

    /**
     * Sets the interval for periodic polling
     * @param intervalMs Polling interval in milliseconds
     */
    fun setPollIntervalMs(intervalMs: Long) {
        // An unchanged value returns early, with no restart and no log.
        if (pollIntervalMs == intervalMs) return

        pollIntervalMs = intervalMs
        // If polling is active, restart with new interval
        if (active) {
            // Restarting runs a fetch immediately and resets the backoff, rather than finishing
            // the old wait.
            pollingJob?.cancel()
            startPolling()
        }

        Logger.i("Radar polling interval set to $intervalMs ms")
    }

    override fun close() {
        deactivate()
    }

    /**
     * Stops receiving updates and resets state
     */
    fun deactivate() {
        if (!active) {
            return
        }
        // The Wi-Fi collector is stopped here and restarted only by activate.
        wifiDataCollector.stop()
        active = false
        pollingJob?.cancel()
        pollingJob = null
        Logger.i("RadarLocationService deactivated")
    }

    /**
     * Start obtaining location updates from Radar API
     */
    fun activate() {
        // Repeated calls do nothing, so settings are logged only when the service goes from
        // inactive to active.
        if (active) {
            return
        }
        active = true
        wifiDataCollector.start()
        startPolling()
        Logger.i("RadarLocationService activated")

        logSettings()
    }
}
