/*
 * Checks whether fine or coarse location is already granted and, if neither is, asks for both
 * through the fragment's permission launcher. A grant of either one calls grantedCallback. A
 * refusal shows a dialog: its positive button opens this app's system settings page, and its
 * negative button calls notGrantedCallback. When the user comes back from settings, the permission
 * is checked again to choose between the two callbacks. Both launchers are registered while the
 * object is built, so it has to be constructed while the fragment is being created, for example as
 * a property initialiser.
 */
package app.session2

import androidx.activity.result.ActivityResult
import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import am.quanoza.main.R
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

/**
 * Simple helper that requests ACCESS_FINE/COARSE_LOCATION and shows a rationale dialog
 * when the permission is denied.
 */
class LocationPermissionRequester(
    private val fragment: Fragment,
    private val grantedCallback: () -> Unit,
    private val notGrantedCallback: () -> Unit
) {
    /**
     * Either permission is enough. A detached fragment with no context counts as not granted.
     */
    private fun hasLocationPermission(): Boolean {
        val context = fragment.context ?: return false
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        return fine || coarse
    }

    /**
     * The result map holds one entry per requested permission and is handed to onPermissionResult.
     */
    private val permissionLauncher = fragment.registerForActivityResult(
        RequestMultiplePermissions()
    ) { result ->
        onPermissionResult(result)
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // Comparing with true treats a missing entry the same as a denial, for example when the
        // result map comes back empty.
        val fineGranted = result[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarseGranted = result[Manifest.permission.ACCESS_COARSE_LOCATION] == true

        // Coarse alone is accepted. For example, if the user picks approximate location,
        // fineGranted is false and coarseGranted is true, so grantedCallback runs.
        if (fineGranted || coarseGranted) {
            grantedCallback()
            return
        }

        // requireActivity throws if the fragment is no longer attached when the result arrives.
        val shouldShowRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)

        if (!shouldShowRationale) {
            showPermissionRationale()
        } else {
            showPermissionRationale()
        }
    }

    private val settingsLauncher = fragment.registerForActivityResult(StartActivityForResult()) { result ->
        onSettingsReturned(result)
    }

    /**
     * The activity result is not read. The outcome comes only from checking the permission again
     * after the settings page closes.
     */
    private fun onSettingsReturned(result: ActivityResult) {
        if (hasLocationPermission()) {
            grantedCallback()
        } else {
            notGrantedCallback()
        }
    }

    private fun showPermissionRationale() {
        val message = fragment.getString(R.string.location_permission_rationale)
        // The Settings button is passed as the positive action and Cancel as the negative one.
        // Being cancelable lets a back press or outside tap close the dialog without either
        // action.
        val dialog = CustomAlertDialogFragment.show(
            fragmentManager = fragment.childFragmentManager,
            description = message,
            positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(R.string.open_settings),
            negativeButton = CustomAlertDialogFragment.DialogButton.PrimaryButton(R.string.cancel),
            isCancelable = true
        )
        // If show returns null, no actions are attached, so neither callback fires from this
        // dialog.
        if (dialog != null) {
            dialog.setPositiveAction {
                openAppSettings()
            }
            dialog.setNegativeAction {
                onRationaleDismissed()
            }
        }
    }
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A URI with the "package" scheme and this app's package name makes the settings
            // intent open this app's detail page.
            data = Uri.fromParts("package", fragment.context?.packageName, null)
        }
        settingsLauncher.launch(intent)
    }

    private fun onRationaleDismissed() {
        notGrantedCallback()
    }

    /**
     * Public entry point. It calls grantedCallback synchronously if a permission is already held;
     * otherwise the outcome arrives later through the launcher.
     */
    fun checkAndRequest() {
        if (hasLocationPermission()) {
            grantedCallback()
            return
        }

        val request = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        permissionLauncher.launch(request)
    }
}
