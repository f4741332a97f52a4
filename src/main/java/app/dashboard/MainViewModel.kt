/*
 * Backs the dashboard screen. It turns the device's last known location into an address, sends
 * each new location from LocationProvider to the account repository, and polls for nearby drivers
 * into a map keyed by driver id. Polling starts whenever LocationTracker reports a location with
 * no zero coordinate, and it runs in a single job that is cancelled before each restart. Screens
 * call observeOrders, registerFcmToken and submitSurvey themselves. All work runs in
 * viewModelScope on Dispatchers.IO.
 */
package app.dashboard

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import am.quanoza.main.data.repository.account.AccountRepository
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.location.LocationTracker
import app.locale.LocaleHelper
import app.map.CameraZoom
import app.model.addresses.LocationRequestModel
import app.order.data.OrderRepository
import app.order.model.DriverDto
import app.repository2.AppRepository
import app.geocode.GeocodeRepository
import app.session2.LocationProvider
import app.session3.AppPreferences
import app.session3.DeviceInfo
import app.survey.model.SurveyModel
import resource.Resource
import device.DeviceInfoRequest
import survey.SurveyRequestModel

@HiltViewModel
class MainViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val appRepository: AppRepository,
    private val accountRepository: AccountRepository,
    private val geocodeRepository: GeocodeRepository


) : ViewModel() {


    /**
     * Holds the one polling loop. launchPolling cancels it before replacing it, and ensurePolling
     * checks whether it is still active.
     */
    private var locationJob: Job? = null
    /**
     * Stays null until the first successful driver fetch. Each later success replaces the whole
     * map instead of merging into it.
     */
    private val _drivers = MutableStateFlow<Map<String, DriverDto>?>(null)
    val drivers: StateFlow<Map<String, DriverDto>?> = _drivers
    /**
     * Typed as Any?, so collectors must cast the address data. It stays null if geocoding never
     * succeeds.
     */
    private val _location = MutableStateFlow<Any?>(null)
    val location: StateFlow<Any?> = _location
    private val _order = MutableStateFlow<SurveyModel?>(null)

    val order: StateFlow<SurveyModel?> = _order
    val threeDGesturesEnabled = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>() // read by HomeFragment; nothing emits it yet

    /**
     * Starts three separate collectors during construction. None of them waits for another to emit
     * first.
     */
    init {
        registerLocationListener()
        observeLocationFlow()
        observeSession()
    }

    private suspend fun fetchDrivers() {

        // Returns without fetching when the tracker has no current location, so the previous
        // driver map stays in place.
        val location =
            LocationTracker.INSTANCE.currentLocation() ?: return

        val lat = location.lat
        val lng = location.lng

        orderRepository.getNearbyDrivers(lat, lng)
            .collect { resource ->
                if (resource is Resource.Success) {
                    // Drivers with a null id all share the empty-string key, so only the last of
                    // them is kept. Duplicate ids likewise keep their last entry.
                    resource.data?.associateBy { it.driverId ?: "" }
                        ?.let { _drivers.emit(it) }
                }
            }

    }


    private fun registerLocationListener() {
        LocationProvider.requestLastLocation {
            // Falls back to the last stored location when no fix is available
            val lat = it?.latitude ?: AppPreferences.lastLocationModel.lat
            val lng = it?.longitude ?: AppPreferences.lastLocationModel.lng


            // The callback runs outside any coroutine, so the geocode flow is collected in a new
            // job.
            viewModelScope.launch(Dispatchers.IO) {
                geocodeRepository.reverseGeocode(lat, lng)
                    .collect { address ->

                        if (address is Resource.Success) {
                            _location.emit(address.data)
                        }
                    }
            }
        }

    }

    private fun observeLocationFlow() {
        viewModelScope.launch(Dispatchers.IO) {
            // When a newer non-null location arrives, collectLatest cancels any upload still in
            // progress. Only the latest position is sure to be sent.
            LocationProvider.lastLocationFlow.collectLatest { location ->
                if (location != null) {
                    sendLocation(location)
                }


            }
        }
    }

    private suspend fun sendLocation(location: Location) {


        // The flow is collected only to make the request run. Its result is ignored.
        accountRepository.updateContacts(LocationRequestModel(location.latitude, location.longitude))
            .collect { }

    }


    private fun observeSession() {
        viewModelScope.launch(Dispatchers.IO) {
            // Every non-zero location restarts polling, so the first fetch happens right away and
            // the 4-second cycle counts from that fix.
            LocationTracker.INSTANCE.getLocationFlow().collectLatest { location ->
                if (location.hasZeroCoordinate().not()) {
                    launchPolling()

                }


            }
        }
    }


    // Refreshes nearby drivers every 4 seconds while the map is zoomed in far enough
    @Synchronized
    private fun launchPolling() {

        // Cancelling first, inside @Synchronized, keeps at most one polling loop running even when
        // several callers race.
        locationJob?.cancel()
        locationJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                // At zoom 13.5 the fetch is skipped, but the loop still waits 4000 ms and checks
                // again. Zooming in is therefore picked up within one cycle.
                if (CameraZoom.INSTANCE.getZoom() >= 14.0f) {
                    fetchDrivers()
                }
                delay(4000L)

            }
        }
    }


    /**
     * Each call launches another collector. Only successful results with non-null data reach
     * order.
     */
    fun observeOrders() {

        viewModelScope.launch(Dispatchers.IO) {
            appRepository.getSurvey()
                .collect { order ->
                    if (order is Resource.Success) {
                        order.data?.let { orderState ->
                            _order.emit(orderState)

                        }

                    }
                }
        }
    }

    fun registerFcmToken(fcmToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The token is stored locally before the request is sent, so it is kept even if the
            // request fails.
            AppPreferences.setFcmToken(fcmToken)
            val lang = LocaleHelper.getCurrentLanguage()

            val osName = DeviceInfo.getOSName()
            val sdkVersion = DeviceInfo.getSdkVersionString()
            val model = DeviceInfo.getModel()
            val manufacturer = DeviceInfo.getDeviceName()
            val deviceId = DeviceInfo.getDeviceId()
            val appVersion = DeviceInfo.getAppVersion()
            val deviceInfoRequest = DeviceInfoRequest(
                deviceToken = fcmToken,
                language = lang,
                os = osName,
                osVersion = sdkVersion,
                brand = manufacturer,
                model = model,
                deviceUniqueId = deviceId,
                appVersion = appVersion
            )

            // Sends the token together with the language and device details. The response is not
            // read.
            accountRepository.changePassword(deviceInfoRequest)
                .collect { }
        }

    }

    fun submitSurvey(surveyData: SurveyRequestModel) {

        viewModelScope.launch(Dispatchers.IO) {

            // The flow is collected only to trigger the request, so no result or error reaches the
            // caller.
            appRepository.submitSurvey(surveyData).collect { }

        }


    }

    fun ensurePolling() {
        // Relaunches only when no loop exists or the last one has finished or been cancelled.
        // Repeated calls therefore do not reset the 4-second cycle.
        if (locationJob?.isActive == true) return
        launchPolling()
    }

    @Synchronized
    fun stopPolling() {
        // Cancels the loop but keeps the reference. Afterwards ensurePolling sees the job as
        // inactive and can start a new loop, and the next tracker location also restarts polling.
        locationJob?.cancel()
    }


}
