/*
 * On each broadcast, reads the active network from ConnectivityManager and writes its connected
 * state into the shared AppNetworkStatus.INSTANCE flag.
 */
package am.quanoza.main.app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class InternetChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context the flag is left as it was.
        if (context == null) return
        val internet = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = internet.activeNetworkInfo
        networkInfo?.let {
            AppNetworkStatus.INSTANCE.isConnected = it.isConnected
        } ?: kotlin.run { AppNetworkStatus.INSTANCE.isConnected = false }
    }

}
