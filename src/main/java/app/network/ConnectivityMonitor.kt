/*
 * Watches network changes for one activity and records the result in AvailabilityStore. register
 * builds a request for Wi-Fi, cellular, Ethernet and Bluetooth transports and registers this
 * object as the callback. It also marks the network unavailable at once when NetworkUtil reports
 * no connection. unregister drops the callback and the held references, so it belongs after
 * register. Instances are made only through create.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.map.Availability
import app.map.AvailabilityStore
import app.map.EventHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class ConnectivityMonitor private constructor(
    private val activityRef: WeakReference<AppCompatActivity>
) : ConnectivityManager.NetworkCallback() {

    private var connectivityManager: ConnectivityManager? = null
    private var networkRequest: NetworkRequest? = null
    private var activity : AppCompatActivity? = null
    fun register() {
        // If the activity has already been collected, nothing is registered.
        val act = activityRef.get() ?: return
        activity = act
        networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            .build()

        connectivityManager = activity
            ?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

        connectivityManager?.registerNetworkCallback(
            networkRequest ?: return, this
        )

        activity?.let {
            if(!NetworkUtil.isConnected(it))
                AvailabilityStore.setAvailability(Availability.UNAVAILABLE)
        }
    }

    fun unregister() {
        connectivityManager?.unregisterNetworkCallback(this)
        connectivityManager = null
        networkRequest = null
        activity = null
    }

    override fun onAvailable(network: Network) {
        // EventHub is signalled only on a change from not available to available.
        if(!AvailabilityStore.isAvailable()) EventHub.emitSignal()
        AvailabilityStore.setAvailability(Availability.AVAILABLE)
        super.onAvailable(network)

    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // A lost network does not mark the device unavailable at once. After one second,
        // connectivity is checked again, since another network may still be up. The check runs on
        // the activity's lifecycle scope, so it is dropped once that lifecycle ends. If unregister
        // has cleared activity, nothing is launched or set.
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            delay(1000)
            activity?.let {
                if (!NetworkUtil.isConnected(it)) {
                    AvailabilityStore.setAvailability(Availability.UNAVAILABLE)
                } else {
                    AvailabilityStore.setAvailability(Availability.AVAILABLE)
                }

            }
        }

    }

    companion object {

        fun create(activity: WeakReference<AppCompatActivity>): ConnectivityMonitor {
            return ConnectivityMonitor(activity)
        }
    }
}
