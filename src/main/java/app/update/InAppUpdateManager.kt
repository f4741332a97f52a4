/*
 * Wraps the Play in-app update API for one activity. checkForUpdate asks for update info, then
 * either starts a flexible or immediate flow through an activity-result launcher or shows dialogs
 * that send the user to the store listing. Install progress arrives through a listener that is
 * registered just before each flow starts and removed on destroy or once the update is installed.
 * AppPreferences flags and timestamps record prompt times, pending installs and splash behavior,
 * while updateRequested blocks overlapping checks until the flow's result returns. With a null
 * activity no manager or launcher is created, so checkForUpdate does nothing.
 */
package app.update

import am.quanoza.main.presentation.shared.dialogs.CustomAlertDialogFragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import analytics.Analytics

import app.fragment.transition.dismissSafely
import app.fragment.transition.getThemeColor

import app.resources.ColorRes
import app.resources.StyleIds

import app.session3.AppPreferences

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState

import java.util.Calendar
import java.util.Locale

import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager

class InAppUpdateManager(private val activity: AppCompatActivity?) {

    /**
     * Null when there is no activity or after clearUpdateState, and every call through it is then
     * skipped.
     */
    private var appUpdateManager: AppUpdateManager?
    private var updateRequested: Boolean = false
    /**
     * Play update type, where 0 is flexible and 1 is immediate; the result and install-state
     * handlers read it later to pick their branch.
     */
    private var updateType: Int = 0
    private var updateInfo: AppUpdateInfo? = null
    /**
     * Makes sure the installing analytics event is logged at most once per manager instance.
     */
    private var installReported: Boolean = false
    /**
     * Only showImmediateUpdateDialog sets this, so resume and dismiss act only on the immediate
     * dialog.
     */
    private var updateDialog: CustomAlertDialogFragment? = null
    /**
     * AndroidX requires registration before the activity is started, so this manager must be built
     * early, such as in onCreate; results go to onUpdateResult.
     */
    private val resultLauncher = activity?.registerForActivityResult(StartIntentSenderForResult()) { result: androidx.activity.result.ActivityResult ->
        onUpdateResult(result)
    }
    private val installStateListener: com.google.android.play.core.install.InstallStateUpdatedListener

    init {
        this.appUpdateManager = activity?.let { com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(it) }
        this.installStateListener = com.google.android.play.core.install.InstallStateUpdatedListener { state: InstallState ->
            onInstallStateChanged(state)
        }
        // On destroy this unregisters the listener, which references this manager and its
        // activity, so it stops receiving install states.
        activity?.lifecycle?.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) appUpdateManager?.unregisterListener(installStateListener)
        })
    }

    private fun showRetryPrompt(isImmediate: Boolean) {
        if (isImmediate) {
            showImmediateUpdateDialog()
        } else {
            // In the flexible prompt, both buttons store the current time as the last flexible
            // prompt time, and accept also opens the store listing.
            CustomAlertDialogFragment.Companion.show(
                activity?.getSupportFragmentManager() ?: throw IllegalStateException("Activity cannot be null"),
                description = ContextCompat.getString(activity, StyleIds.flexibleUpdateMessage),
                positiveButton = CustomAlertDialogFragment.DialogButton.SecondaryButton(StyleIds.flexibleUpdateAcceptText, ColorRes.secondaryButtonColor),
                negativeButton = CustomAlertDialogFragment.DialogButton.PrimaryButton(StyleIds.flexibleUpdateLaterText, ColorRes.primaryButtonColor)
            )?.also { dialog ->
                dialog.setPositiveAction { openStoreThenRecord() }
                dialog.setNegativeAction { recordDismissTime() }
            }
        }
    }

    private fun openStoreThenRecord() {
        openPlayStore()
        AppPreferences.lastFlexibleInAppUpdateShownTimeInMillis = Calendar.getInstance().getTimeInMillis()
    }

    private fun recordDismissTime() {
        AppPreferences.lastFlexibleInAppUpdateShownTimeInMillis = Calendar.getInstance().getTimeInMillis()
    }

    private fun startUpdateFlow(updateInfo: AppUpdateInfo) {
        this.updateInfo = updateInfo
        // Registered before the flow starts so install states from this flow reach
        // onInstallStateChanged.
        registerInstallListener()
        val updateOptions = com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(this.updateType)
        // updateRequested becomes true only when a flow actually launched; with no launcher it
        // keeps its old value.
        resultLauncher?.let { launcher ->
            this.updateRequested = this.appUpdateManager?.startUpdateFlowForResult(updateInfo, launcher, updateOptions) ?: false
        }
    }

    private fun clearUpdateState() {
        // Dropping the manager after unregistering makes later checks and completeUpdate calls on
        // this instance do nothing.
        appUpdateManager?.unregisterListener(installStateListener)
        appUpdateManager = null
        updateInfo = null
    }

    /**
     * Reshows the immediate dialog only if one was shown before and is now hidden.
     */
    fun resumeImmediateDialog() {
        val dialog = updateDialog
        if (dialog != null && !dialog.isVisible()) {
            showImmediateUpdateDialog()
        }
    }

    fun checkForUpdate(isImmediate: Boolean, isUpdateAvailableCallback: (Boolean) -> Unit = {}) {
        // Skips the check while a started flow awaits its result; onUpdateResult clears the flag.
        if (updateRequested) return
        val updateType = if (isImmediate) {
            1
        } else {
            0
        }
        this.updateType = updateType
        // These listeners run once the info task finishes, so the callback fires after
        // checkForUpdate has returned.
        appUpdateManager?.appUpdateInfo?.let { task ->
            task.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(this.updateType)) {
                    startUpdateFlow(appUpdateInfo)
                    isUpdateAvailableCallback(true)
                } else if (appUpdateInfo.updateAvailability() == 3) {
                    // An update already in progress is resumed as an immediate one
                    this.updateType = 1
                    startUpdateFlow(appUpdateInfo)
                    isUpdateAvailableCallback(true)
                } else if (appUpdateInfo.updateAvailability() == 1 || appUpdateInfo.updateAvailability() == 0) {
                    // For example, isImmediate true shows the non-cancelable immediate dialog and
                    // reports true, while false shows the flexible prompt, reports false and turns
                    // off the splash flag.
                    if (isImmediate) {
                        showRetryPrompt(true)
                        isUpdateAvailableCallback(true)
                    } else {
                        showRetryPrompt(false)
                        isUpdateAvailableCallback(false)
                        AppPreferences.isShowImmediateInAppUpdateOnSplash = false
                    }
                    AppPreferences.isInAppUpdateNeedInstall = false
                }
            }
            // A failed info request still prompts, picking the dialog by isImmediate, but the
            // callback is not called.
            task.addOnFailureListener { exception: Exception -> showRetryPrompt(isImmediate) }
        }
    }

    private fun onUpdateResult(result: androidx.activity.result.ActivityResult) {
        // -1 is RESULT_OK and 0 is RESULT_CANCELED, and other codes only reset the flag;
        // cancelling an immediate update closes the activity.
        when (result.resultCode) {
            -1 -> if (updateType == 0) {
                AppPreferences.lastFlexibleInAppUpdateShownTimeInMillis = Calendar.getInstance().getTimeInMillis()
            }
            0 -> if (updateType == 1) {
                activity?.finish()
            } else {
                AppPreferences.lastFlexibleInAppUpdateShownTimeInMillis = Calendar.getInstance().getTimeInMillis()
            }
        }
        // Reset for every result so a later checkForUpdate can start a new flow.
        updateRequested = false
    }

    private fun onInstallStateChanged(state: InstallState) {
        // Install status 11 means downloaded (a snackbar shows only for flexible updates), 4 means
        // installed and 3 means installing.
        if (state.installStatus() == 11 && updateType == 0) {
            showRestartSnackbar()
        } else if (state.installStatus() == 4) {
            clearUpdateState()
            AppPreferences.isInAppUpdateNeedInstall = false
        } else if (state.installStatus() == 3) {
            AppPreferences.isShowImmediateInAppUpdateOnSplash = false
            if (!installReported) {
                installReported = true
                // With no stored updateInfo, the version code is logged as the string null.
                val pairArr = arrayOf(
                    Pair("update_type", if (updateType == 0) "Flexible" else "Immediate"),
                    Pair("version_code", updateInfo?.availableVersionCode().toString())
                )
                Analytics.logEvent("in_app_update_installing", *pairArr)
            }
        }
    }

    private fun openPlayStore() {
        try {
            activity?.let { storeActivity ->
                storeActivity.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + storeActivity.getPackageName()))
                )
            }
        } catch (exception: ActivityNotFoundException) {
            // No store app available, fall back to the web listing
            activity?.let { storeActivity ->
                storeActivity.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + storeActivity.getPackageName()))
                )
            }
        }
    }

    private fun showRestartSnackbar() {
        // Set before showing, so the pending install stays recorded even if the snackbar is never
        // acted on.
        AppPreferences.isInAppUpdateNeedInstall = true
        // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until its action is used or
        // it is dismissed.
        activity?.let { snackbarActivity ->
            Snackbar.make(snackbarActivity.findViewById<View>(android.R.id.content)!!, snackbarActivity.getString(StyleIds.updateDownloadedMessage), -2).setAction(snackbarActivity.getString(StyleIds.installUpdateActionText).uppercase(Locale.ROOT)) { v: View ->
                this.completeUpdateAction(v)
            }.setActionTextColor(snackbarActivity.getThemeColor(ColorRes.snackbarActionColor)).show()
        }
    }

    private fun completeUpdateAction(view: View) {
        // completeUpdate installs the downloaded flexible update, which restarts the app.
        appUpdateManager?.completeUpdate()
        AppPreferences.isInAppUpdateNeedInstall = false
    }

    private fun registerInstallListener() {
        appUpdateManager?.registerListener(installStateListener)
    }

    private fun showImmediateUpdateDialog() {
        // The dialog cannot be cancelled and has only a confirm button; its reference is kept so
        // resumeImmediateDialog and dismissDialog can reach it.
        val fragment = CustomAlertDialogFragment.Companion.show(
            activity?.getSupportFragmentManager() ?: throw IllegalStateException("Activity cannot be null"),
            ContextCompat.getString(activity, StyleIds.immediateUpdateTitle),
            ContextCompat.getString(activity, StyleIds.immediateUpdateMessage),
            CustomAlertDialogFragment.DialogButton.SecondaryButton(StyleIds.immediateUpdateButtonText, ColorRes.primaryButtonColor),
            isCancelable = false
        )
        fragment?.setPositiveAction {
            this.openStoreOnConfirm()
        }
        updateDialog = fragment
    }

    private fun openStoreOnConfirm() {
        openPlayStore()
    }

    fun dismissDialog() {
        // Clearing the reference also keeps resumeImmediateDialog from showing it again.
        updateDialog?.dismissSafely()
        updateDialog = null
    }
}
