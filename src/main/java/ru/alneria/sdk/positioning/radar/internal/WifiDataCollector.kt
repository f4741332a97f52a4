/*
 * Keeps a live list of nearby Wi-Fi access points built from Android scan results and, on Android
 * P and later, adds RTT ranging distances to it. start() registers a scan-results receiver, then
 * launches a scan loop and, when RTT is available, a ranging loop on the given coroutine scope.
 * Each broadcast rebuilds the list in _wifiData, and each ranging round patches distances into
 * that same flow. The flow and the first-seen and last-seen maps are changed while holding the
 * _wifiData lock, and RTT entries are read and written while holding the rttMeasurements lock.
 * collect() starts collection on demand and returns a snapshot with ages taken from the timing
 * maps, while stop() unregisters the receiver and cancels both jobs.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.rtt.RangingRequest
import android.net.wifi.rtt.RangingResult
import android.net.wifi.rtt.RangingResultCallback
import android.net.wifi.rtt.WifiRttManager
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.seconds
import ru.alneria.sdk.Logger

/**
 * Collects WiFi access point information from scan results and,
 * where supported, adds distances measured with WiFi RTT.
 */
internal class WifiDataCollector(
    private val context: Context,
    private val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
) : DataCollector<List<WifiAccessPoint>> {

    // RTT initialization
    private val rttManager: WifiRttManager? by lazy {
        // Below API P this is null, and on newer versions the safe cast also gives null when the
        // service is not available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE) as? WifiRttManager
        } else {
            null
        }
    }
    /**
     * True only when a ranging manager was actually obtained; start() uses it to decide whether to
     * launch the ranging loop.
     */
    private val isRttSupported by lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && rttManager != null
    }

    // Internal state
    private val _wifiData = MutableStateFlow<List<WifiAccessPoint>>(emptyList())
    /**
     * A read-only view, read by the ranging loop and by collect().
     */
    private val wifiData: StateFlow<List<WifiAccessPoint>> = _wifiData.asStateFlow()

    // RTT measurements
    private data class RttMeasurement(
        val distanceMm: Int,
        val timestampMs: Long = SystemClock.elapsedRealtime(),
    )
    /**
     * Keyed by the MAC string of each successful ranging result, so a new result for the same peer
     * replaces the old one; the timestamp defaults to the moment the entry is created.
     */
    private val rttMeasurements = mutableMapOf<String, RttMeasurement>()

    // Timing information
    private val accessPointFirstSeen = mutableMapOf<String, Long>()
    /**
     * Both timing maps are keyed by BSSID and hold elapsedRealtime values; an access point missing
     * from a scan loses both entries.
     */
    private val accessPointLastSeen = mutableMapOf<String, Long>()

    // Jobs & state
    private val isCollectorActive = AtomicBoolean(false)

    /**
     * Set by detectThrottling() and read by the scan loop to choose a 30 s or 5 s pause between
     * scans.
     */
    private var isThrottlingDetected = false
    private val wifiScanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads wifiManager.scanResults directly rather than anything carried in the intent.
            scanWifiAccessPoints()
        }
    }

    // Вспомогательные переменные для отслеживания
    private val scanRequestTimes = mutableListOf<Long>()
    /**
     * Request times and successful-start times feed the success-rate check; detectThrottling()
     * trims both to a two-minute window.
     */
    private val scanSuccessTimes = mutableListOf<Long>()

    // Метод для определения ограничения
    private fun detectThrottling() {
        // Example: 6 requests and 4 successes in the window give a rate of about 0.67, which is
        // below 0.75, so throttling is flagged. With fewer than 4 requests the flag keeps its
        // previous value. This runs only after a successful startScan.
        val now = SystemClock.elapsedRealtime()

        // Очищаем старые записи
        scanRequestTimes.removeAll { now - it > 120000 }
        scanSuccessTimes.removeAll { now - it > 120000 }

        // Проверка на ограничение - менее 75% успешных сканирований
        if (scanRequestTimes.size >= 4) { // Нужно минимум 4 сканирования для анализа
            val successRate = scanSuccessTimes.size.toFloat() / scanRequestTimes.size
            isThrottlingDetected = successRate < 0.75 && scanRequestTimes.size > scanSuccessTimes.size

            Logger.v("WiFi scan success rate: $successRate (${scanSuccessTimes.size}/${scanRequestTimes.size}), throttling detected: $isThrottlingDetected")
        }
    }

    // --- Wi-Fi Standard Detection ---
    private fun getWifiStandard(result: ScanResult): String {
        // From API R the standard reported by the platform is used, and any unlisted value maps to
        // the generic name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return when (result.wifiStandard) {
                ScanResult.WIFI_STANDARD_LEGACY -> "IEEE 802.11a/b/g"
                ScanResult.WIFI_STANDARD_11N -> "IEEE 802.11n"
                ScanResult.WIFI_STANDARD_11AC -> "IEEE 802.11ac"
                ScanResult.WIFI_STANDARD_11AD -> "IEEE 802.11ad"
                ScanResult.WIFI_STANDARD_11AX -> "IEEE 802.11ax"
                else -> "IEEE 802.11"
            }
        } else {
            // Fallback for older Android versions
            val freq = result.frequency
            // Older versions infer the standard from the frequency in MHz plus capability tags,
            // checking ax before ac before n. For example, 5180 MHz with "[ac]" gives 802.11ac,
            // and 2437 MHz with no tags gives 802.11b/g. Frequencies below 2400 MHz or between
            // 2501 and 4999 MHz fall through to the generic name.
            val caps = result.capabilities
            return when {
                // This must come before the 5000 MHz branch, which would otherwise catch 6 GHz
                // frequencies too.
                freq >= 6000 -> "IEEE 802.11ax" // 6GHz is 802.11ax
                freq >= 5000 -> {
                    when {
                        caps?.contains("[ax]") == true -> "IEEE 802.11ax"
                        caps?.contains("[ac]") == true -> "IEEE 802.11ac"
                        caps?.contains("[n]") == true -> "IEEE 802.11n"
                        else -> "IEEE 802.11a"
                    }
                }
                freq in 2400..2500 -> {
                    when {
                        caps?.contains("[ax]") == true -> "IEEE 802.11ax"
                        caps?.contains("[n]") == true -> "IEEE 802.11n"
                        else -> "IEEE 802.11b/g"
                    }
                }
                else -> "IEEE 802.11"
            }
        }
    }

    // --- RTT Logic ---

    private fun hasRttPermissions(): Boolean {
        // From API TIRAMISU ranging is gated on NEARBY_WIFI_DEVICES; earlier versions need fine
        // location.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun performRttMeasurements(accessPoints: List<WifiAccessPoint>) {
        // Without permission or a ranging manager, the round ends quietly and leaves the data
        // untouched.
        if (!hasRttPermissions()) return
        val manager = rttManager ?: return

        // Only 802.11mc responders from the latest scan whose BSSID is already in the known list
        // are ranged; a null scan list ends the round.
        val rttCapableAps = wifiManager.scanResults?.filter { it.is80211mcResponder && accessPoints.any { ap -> ap.macAddress == it.BSSID } } ?: return
        if (rttCapableAps.isEmpty()) return

        val rangingRequestBuilder = RangingRequest.Builder()
        // Peers beyond the platform's per-request limit are dropped in scan-result order.
        rangingRequestBuilder.addAccessPoints(rttCapableAps.take(RangingRequest.getMaxPeers()))
        val rangingRequest = rangingRequestBuilder.build()

        try {
            // Suspends until the callback fires on the main executor. A failure resumes with an
            // empty list, so nothing gets stored, and the isActive checks stop a resume after the
            // wait has already finished or been cancelled.
            val results = suspendCancellableCoroutine<List<RangingResult>> { continuation ->
                manager.startRanging(
                    rangingRequest,
                    context.mainExecutor,
                    object : RangingResultCallback() {
                        override fun onRangingFailure(code: Int) {
                            if (continuation.isActive) {
                                continuation.resume(emptyList()) { }
                            }
                        }

                        override fun onRangingResults(rangingResults: List<RangingResult>) {
                            if (continuation.isActive) {
                                continuation.resume(rangingResults) { }
                            }
                        }
                    },
                )
                // The cancellation handler is empty, so cancelling the wait does not abort the
                // ranging request; a late callback is then ignored by the isActive checks.
                continuation.invokeOnCancellation { }
            }

            // Peers that failed keep whatever earlier measurement they had in the map.
            val successfulResults = results.filter { it.status == RangingResult.STATUS_SUCCESS }

            // Store the RTT measurements with timestamp
            synchronized(rttMeasurements) {
                successfulResults.forEach { result ->
                    rttMeasurements[result.macAddress.toString()] = RttMeasurement(result.distanceMm)
                }
            }

            // Update WiFi data with RTT information
            synchronized(_wifiData) {
                // The patch is made under the _wifiData lock so it cannot interleave with a scan
                // rebuild. The nested lock order, _wifiData first and then rttMeasurements, is the
                // same one the scan path uses. No age check is applied here.
                val currentWifiData = _wifiData.value
                val updatedWifiData = currentWifiData.map { ap ->
                    val rtt = synchronized(rttMeasurements) { rttMeasurements[ap.macAddress] }
                    if (rtt != null) {
                        ap.copy(rttDistanceMm = rtt.distanceMm)
                    } else {
                        ap
                    }
                }

                _wifiData.value = updatedWifiData
            }
        } catch (e: SecurityException) {
            Logger.w("Security exception during RTT ranging", e)
        } catch (e: Exception) {
            // Rethrowing lets job cancellation propagate instead of being logged as an error.
            if (e is CancellationException) throw e

            Logger.w("Error during RTT ranging", e)
        }
    }

    // --- Standard WiFi ---

    @SuppressLint("MissingPermission")
    private fun scanWifiAccessPoints() {
        if (!hasPermissions()) return

        val scanResults = wifiManager.scanResults ?: return
        // An empty scan returns early, so the previous list stays in place instead of being
        // cleared.
        if (scanResults.isEmpty()) return

        val currentTime = SystemClock.elapsedRealtime()
        // Null or empty BSSIDs and the fixed placeholder address are left out; this set decides
        // which entries survive the rebuild below.
        val currentBssids = scanResults.mapNotNull { result ->
            result.BSSID?.takeIf { it.isNotEmpty() && it != "02:00:00:00:00:00" }
        }.toSet()

        synchronized(_wifiData) {
            // Starts from the previous entries, but every BSSID in this scan gets a new entry and
            // every BSSID missing from it is removed below, so the result mirrors the latest scan.
            val updatedAps = _wifiData.value.associateBy { it.macAddress }.toMutableMap()

            scanResults.forEach { result ->
                val bssid = result.BSSID.takeIf { b -> !b.isNullOrEmpty() && b != "02:00:00:00:00:00" } ?: return@forEach
                // The first-seen time is set only when an access point appears, while the
                // last-seen time is refreshed on every scan that includes it.
                if (bssid !in accessPointFirstSeen) accessPointFirstSeen[bssid] = currentTime
                accessPointLastSeen[bssid] = currentTime

                val rttMeasurement = synchronized(rttMeasurements) { rttMeasurements[bssid] }
                // Example: a measurement taken at 20000 ms is kept by a scan at 28000 ms, since
                // 8000 is below 10000, but dropped by a scan at 31000 ms.
                val distance = if (rttMeasurement != null && currentTime - rttMeasurement.timestampMs < 10000) {
                    rttMeasurement.distanceMm
                } else {
                    null
                }

                // lastSeenMs and ageMs are placeholders here and are filled in by collect(). The
                // frequency is converted from MHz to GHz, so 2437 becomes 2.437.
                updatedAps[bssid] = WifiAccessPoint(
                    macAddress = bssid,
                    signalStrengthDBm = result.level.toDouble(),
                    lastSeenMs = 0,
                    frequencyGHz = result.frequency / 1000.0,
                    standard = getWifiStandard(result),
                    ssid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) result.wifiSsid?.toString() else result.SSID,
                    ageMs = 0,
                    rttDistanceMm = distance,
                )
            }

            // The keys are copied by filter before removal, which avoids changing the map while
            // iterating it. Forgetting the timings means a returning access point starts its age
            // from zero again.
            updatedAps.keys.filter { it !in currentBssids }.forEach {
                updatedAps.remove(it)
                accessPointLastSeen.remove(it)
                accessPointFirstSeen.remove(it)
            }

            _wifiData.value = updatedAps.values.toList()
        }
    }

    // --- Job Management ---
    private var rttMeasurementJob: Job? = null
    /**
     * Kept so stop() can cancel the loops.
     */
    private var wifiScanJob: Job? = null

    private fun startRttMeasurementJob() {
        // A second guard on top of isRttSupported, because the ranging APIs require API P.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return

        rttMeasurementJob = coroutineScope.launch {
            // The loop ends once stop() clears the flag or the job is cancelled. It waits 3 s
            // between rounds and 2 s after an error.
            while (isCollectorActive.get() && isActive) {
                try {
                    val currentWifiData = wifiData.value
                    if (currentWifiData.isNotEmpty()) {
                        performRttMeasurements(currentWifiData)
                    }
                    delay(3.seconds)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e

                    Logger.w("Error during RTT measurement", e)
                    delay(2.seconds)
                }
            }
        }
    }

    private fun startWifiScanJob() {
        // Only requests a scan; the results arrive through the broadcast receiver. Every attempt
        // is recorded, even one the system refuses.
        wifiScanJob = coroutineScope.launch {
            while (isCollectorActive.get() && isActive) {
                try {
                    val now = SystemClock.elapsedRealtime()

                    // Добавляем запрос на сканирование
                    scanRequestTimes.add(now)

                    // A false return means the system did not start the scan; it counts as a
                    // request without a success, which lowers the rate.
                    val scanStarted = wifiManager.startScan()

                    if (scanStarted) {
                        // Добавляем запуск сканирования как успешный
                        scanSuccessTimes.add(now)
                        detectThrottling()
                    }

                    // Динамически изменяемый интервал сканирования
                    val interval = if (isThrottlingDetected) 30.seconds else 5.seconds
                    // The waits are 5 s normally, 30 s while throttled, and 1 s after an
                    // exception.
                    delay(interval)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e

                    Logger.w("Error during WiFi scan", e)
                    delay(1.seconds)
                }
            }
        }
    }

    /**
     * All three listed permissions must be granted.
     */
    override fun hasPermissions(): Boolean = requiredPermissions().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    override fun requiredPermissions(): List<String> = listOf(
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    fun start() {
        if (!hasPermissions()) {
            Logger.w("Cannot start WiFi data collection: missing permissions")
            return
        }
        // getAndSet lets only one caller pass while collection is inactive, so the receiver and
        // the jobs are set up once.
        if (isCollectorActive.getAndSet(true)) return
        val filter = IntentFilter()
        filter.addAction(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // The receiver is registered before the first scan request so those results are not
        // missed.
        context.registerReceiver(wifiScanReceiver, filter)

        startWifiScanJob()
        if (isRttSupported) {
            startRttMeasurementJob()
        }
    }

    fun stop() {
        // Only the first call after a start continues; repeated calls return at once.
        if (!isCollectorActive.getAndSet(false)) return

        // разрегистрируем receiver
        try {
            // An IllegalArgumentException here means the receiver was not registered, and it is
            // ignored.
            context.unregisterReceiver(wifiScanReceiver)
        } catch (t: IllegalArgumentException) {
            // приемник не был зарегистрирован, ничего страшного
        }

        // Cancelling the jobs ends the loops even while they are waiting in delay.
        wifiScanJob?.cancel()
        rttMeasurementJob?.cancel()
        wifiScanJob = null
        rttMeasurementJob = null
    }

    override fun collect(): List<WifiAccessPoint>? {
        // Polling starts collection lazily when permissions allow.
        if (!isCollectorActive.get() && hasPermissions()) start()
        val currentTime = SystemClock.elapsedRealtime()

        return synchronized(_wifiData) {
            // Returns null instead of an empty list when no access points are known. Example:
            // first seen at 1000 ms and last seen at 4000 ms, with the clock now at 4500 ms, gives
            // ageMs 3500 and lastSeenMs 500.
            wifiData.value.takeIf { it.isNotEmpty() }?.map { accessPoint ->
                val firstSeen = accessPointFirstSeen[accessPoint.macAddress] ?: currentTime
                val lastSeen = accessPointLastSeen[accessPoint.macAddress] ?: currentTime

                // A negative difference, or one too large for Int, becomes null, and the matching
                // timing entry is dropped; the next call then falls back to the current time and
                // reports 0 until a scan records the access point again.
                val timeSinceFirstSeen = (currentTime - firstSeen).toPositiveIntOrNull()
                val timeSinceLastSeen = (currentTime - lastSeen).toPositiveIntOrNull()

                if (timeSinceFirstSeen == null) {
                    accessPointFirstSeen.remove(accessPoint.macAddress)
                }
                if (timeSinceLastSeen == null) {
                    accessPointLastSeen.remove(accessPoint.macAddress)
                }

                // Returns copies, so the stored flow keeps its zero placeholders.
                accessPoint.copy(
                    lastSeenMs = timeSinceLastSeen,
                    ageMs = timeSinceFirstSeen,
                )
            }
        }
    }
}

/** Null when negative or beyond Int range. */
private fun Long.toPositiveIntOrNull(): Int? = if (this in 0..Int.MAX_VALUE) toInt() else null
