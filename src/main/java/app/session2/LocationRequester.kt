/*
 * Chains three steps: location permission through LocationPermissionRequester, a check of the GPS
 * provider, then a one-shot current location from LocationProvider. If GPS is off, the settings
 * client checks the location settings. A resolvable failure launches the system dialog through
 * settingsLauncher, and its result decides between fetching the location and calling
 * onEnableGPSDenied. The permission requester and this class both register launchers at
 * construction, so both must be built while the fragment is being created.
 */
package app.session2

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult

/**
 * High-level helper for "ensure we have GPS/permission and return the current location".
 *
 * Intended to be used from Fragments. It wires:
 * - [LocationPermissionRequester] for permission handling
 * - the system Location Settings dialog when GPS is off
 * - [LocationProvider] to actually fetch the location
 */
class LocationRequester(
    private val fragment: Fragment,
    private val onLocationReceived: (Location?) -> Unit,
    private val onEnableGPSDenied: () -> Unit,
    private val onPermissionDenied: () -> Unit
) {
    /**
     * The callbacks go through private methods, so the permission outcome feeds into the GPS check
     * or into onPermissionDenied.
     */
    private val permissionRequester = LocationPermissionRequester(
        fragment = fragment,
        grantedCallback = { onPermissionGranted() },
        notGrantedCallback = { onPermissionRefused() }
    )

    private val settingsLauncher = fragment.registerForActivityResult(
        StartIntentSenderForResult()
    ) { result ->
        onSettingsResult(result)
    }

    fun start() {
        permissionRequester.checkAndRequest()
    }

    private fun onPermissionGranted() {
        // After permission is granted, check GPS provider state.
        if (isGpsEnabled()) {
            fetchLocation()
        } else {
            checkLocationSettings2()
        }
    }

    private fun onPermissionRefused() {
        onPermissionDenied()
    }

    private fun isGpsEnabled(): Boolean {
        // Only the GPS provider counts here, so a device with only network location on goes
        // through the settings check, unlike isLocationEnabled.
        val locationManager = fragment.context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun fetchLocation() {
        LocationProvider.requestCurrentLocation { location ->
            onLocationReceived(location)
        }
    }

    @Suppress("DEPRECATION")
    private fun checkLocationSettings2() {
        // A detached fragment returns here without calling any callback.
        val context = fragment.context ?: return

        val locationRequest =
            LocationRequest
                .Builder(100, 1000)
                .build()

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val client = LocationServices.getSettingsClient(context)

        // Success means the current settings already satisfy the request, so the location is
        // fetched directly.
        client.checkLocationSettings(builder.build())
            .addOnSuccessListener {
                fetchLocation()
            }
            .addOnFailureListener { e ->
                onSettingsFailure(e)
            }
    }

    @Suppress("DEPRECATION")
    private fun onSettingsFailure(e: Exception) {
        // Only a resolvable failure can show the system dialog; every other exception becomes
        // onEnableGPSDenied.
        if (e is ResolvableApiException) {
            // runCatching turns any failure to build or launch the intent sender request into a
            // denial instead of a crash.
            val intentSenderResult = kotlin.runCatching {
                val intent = e.resolution
                val request = IntentSenderRequest.Builder(intent).build()
                settingsLauncher.launch(request)
            }
            if (intentSenderResult.isFailure) {
                onEnableGPSDenied()
            }
        } else {
            onEnableGPSDenied()
        }
    }

    private fun onSettingsResult(result: ActivityResult) {
        // Only RESULT_OK, meaning the user accepted the dialog, leads to a fetch. Any other code,
        // such as a dismissal, is reported as denied.
        if (result.resultCode == Activity.RESULT_OK) {
            LocationProvider.requestCurrentLocation { location ->
                onLocationReceived(location)
            }
        } else {
            onEnableGPSDenied()
        }
    }
}
