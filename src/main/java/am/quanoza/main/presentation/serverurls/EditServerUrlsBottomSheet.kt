/*
 * Offers a bottom sheet for editing the base, socket and geocode server URLs, storing them in
 * AppPreferences and then ending the app process. The fields are prefilled from ServerUrlDefaults
 * once the view exists. The save button validates, stores, then schedules the shutdown in the view
 * lifecycle's coroutine scope. binding is set in onCreateView and cleared in onDestroyView.
 */
package am.quanoza.main.presentation.serverurls

import android.app.Dialog
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import config.ServerUrlDefaults
import app.ui.binding.LoginFormBinding
import app.fragment.transition.getViewLifecycleOwnerOrNull
import app.fragment.transition.launchToastFromFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.session3.AppPreferences
import java.net.URI
import kotlin.system.exitProcess

class EditServerUrlsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val bottomSheet = EditServerUrlsBottomSheet()
            bottomSheet.show(
                fragmentManager,
                EditServerUrlsBottomSheet::class.java.simpleName
            )
        }
    }

    private var binding: LoginFormBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), 0).also { dialog ->
            dialog.behavior.apply {
                isFitToContents = true
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed, dragging the sheet down hides it rather than stopping at a
                // peek height.
                skipCollapsed = true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LoginFormBinding.inflate(inflater, container, false).also { view ->
            binding = view
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateFields()
    }

    private fun populateFields() {
        val binding = binding ?: return

        // The binding's fields are reused: emailInput holds the base URL, confirmInput the socket
        // URL and passwordInput the geocode URL.
        binding.emailInput.setText(ServerUrlDefaults.baseUrl())
        binding.confirmInput.setText(ServerUrlDefaults.socketUrl())
        binding.passwordInput.setText(ServerUrlDefaults.geocodeUrl())

        /** Ignores clicks that come within 600 ms of the previous one. */
        binding.saveButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime < 600L) return
                lastClickTime = now

                // Blank or missing text becomes an empty string, which validateUrl rejects because
                // it does not end with '/'.
                val baseUrl = binding.emailInput.text?.toString().takeUnless { url ->
                    url.isNullOrBlank()
                }.orEmpty()

                val socketUrl = binding.confirmInput.text?.toString().takeUnless { url ->
                    url.isNullOrBlank()
                }.orEmpty()

                val geocodeUrl = binding.passwordInput.text?.toString().takeUnless { url ->
                    url.isNullOrBlank()
                }.orEmpty()

                // Only the base and geocode URLs go through validateUrl; the socket URL is stored
                // as entered. A failing base URL skips the geocode check by short-circuit.
                if (validateUrl(baseUrl) && validateUrl(geocodeUrl)) {
                    AppPreferences.localBaseUrl = baseUrl
                    AppPreferences.localSocketUrl = socketUrl
                    AppPreferences.localGeocodeUrl = geocodeUrl

                    restartAfterSave()
                }
            }
        })
    }

    private fun validateUrl(url: String): Boolean {
        try {
            val normalizedUrl = url.trim()

            if (!normalizedUrl.endsWith("/")) {
                launchToastFromFragment(
                    this,
                    "Url must end with '/'",
                    Toast.LENGTH_LONG
                )

                return false
            }

            val uri = URI(normalizedUrl)

            val schemeOk = (uri.scheme == "http" || uri.scheme == "https")
            val host = normalizedUrl.contains("localhost", ignoreCase = true)
            // When URI extracts no host, such as with an underscore in the hostname, the URL is
            // still accepted if the text contains localhost in any letter case.
            val hostOk = if (uri.host.isNullOrEmpty()) host else true

            val ok = schemeOk && hostOk

            if (!ok) {
                launchToastFromFragment(
                    this,
                    "Url is not valid",
                    Toast.LENGTH_LONG
                )
            }

            return ok
        } catch (e: Exception) {
            launchToastFromFragment(
                fragment = this,
                message = e.message,
                duration = Toast.LENGTH_LONG
            )
            return false
        }
    }

    private fun restartAfterSave() {
        // Nothing runs if the view is already gone, and leaving the view during the delay cancels
        // the coroutine, so the values stay saved without the process ending.
        getViewLifecycleOwnerOrNull(this)?.lifecycleScope?.launch(Dispatchers.Main) {
            launchToastFromFragment(
                this@EditServerUrlsBottomSheet,
                "Changes saved. Please reopen the app.",
                Toast.LENGTH_LONG
            )

            // The one-second pause lets the toast appear before the process ends.
            delay(1000)

            // Terminate the app so the saved URLs are used on the next launch
            Process.killProcess(Process.myPid())
            // exitProcess is reached only if killProcess has not already ended the process.
            exitProcess(0)
        }
    }
}
