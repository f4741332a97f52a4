/*
 * Blocks the app while the network is unavailable and restarts the main activity once it returns.
 * The companion show marks the shared AvailabilityStore as UNAVAILABLE before it creates the
 * fragment. Once the view exists, the fragment collects the store's flow and restarts only when
 * the store says AVAILABLE and NetworkUtil also reports a connection. Back presses send the task
 * to the background, and a debounced button opens the system connectivity settings.
 */
package am.quanoza.main.presentation.maintanance

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentNetworkDisabledBinding
import am.quanoza.main.shared.base.BaseFragment
import app.map.Availability
import app.map.AvailabilityStore
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.viewLifecycleOwnerOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.network.NetworkUtil
import app.ui.util.MainActivityRestarter

class NetworkDisabledFragment :
    BaseFragment<FragmentNetworkDisabledBinding>(FragmentNetworkDisabledBinding::inflate) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeConnectivity() {
        // Tied to the view lifecycle, so collection stops with the view; if there is no view
        // lifecycle owner, nothing is observed.
        viewLifecycleOwnerOrNull()?.lifecycleScope?.launch(Dispatchers.Main) {
            AvailabilityStore.availabilityFlow.collectLatest { availability ->
                val context = context ?: return@collectLatest
                // Both checks must pass: an AVAILABLE value from the store is ignored while
                // NetworkUtil still reports no connection.
                if (availability == Availability.AVAILABLE && NetworkUtil.isConnected(context)) {
                    MainActivityRestarter.restartMainActivity(context)
                }
            }
        }
    }

    private fun setupSettingsButton() {
        binding?.button?.setOnClickListener(object : View.OnClickListener {

            // Starting at 0 lets the first tap through; later taps within 600 ms of the last
            // handled one are dropped.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()

                // Ignores repeated taps within 600 ms of the last handled one
                if (currentTime - lastClickTime < 600L) {
                    return
                }

                lastClickTime = currentTime

                openNetworkSettings()
            }
        })
    }

    private fun openNetworkSettings() {
        // On Android 10 (Q) and above this opens the internet connectivity panel over the app;
        // older versions open the full wireless settings screen.
        val intent = Intent(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                android.provider.Settings.Panel.ACTION_INTERNET_CONNECTIVITY
            } else {
                android.provider.Settings.ACTION_WIRELESS_SETTINGS
            }
        )
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pressing back moves the whole task to the background instead of leaving this screen, so
        // the user cannot go back into the app while offline.
        addBackPressedCallback {
            activity?.moveTaskToBack(false)
        }
        observeConnectivity()
        setupSettingsButton()
    }

    companion object {

        fun show(): NetworkDisabledFragment {
            // Marks the store UNAVAILABLE each time the screen is created; the observer then
            // restarts the activity only after it sees AVAILABLE again.
            AvailabilityStore.setAvailability(Availability.UNAVAILABLE)
            return NetworkDisabledFragment()
        }
    }
}
