/*
 * Reports the device's IPv4 address as a string and needs no runtime permissions. The connectivity
 * service is fetched once at construction. collect passes the active network to getIpAddress,
 * which reads that network's link properties and keeps the first address that is not loopback,
 * link-local or IPv6.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections

internal class IpAddressDataCollector(context: Context) : DataCollector<String> {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun getIpAddress(network: Network?): String? {
        if (network == null) return null

        val linkProperties = connectivityManager.getLinkProperties(network) ?: return null
        return linkProperties.linkAddresses
            ?.mapNotNull { it.address }
            ?.filterNot { it.isLoopbackAddress || it.isLinkLocalAddress || it is Inet6Address }
            ?.firstOrNull()
            ?.hostAddress
    }

    private fun getLegacyIpAddress(): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return null
            return interfaces.toList()
                .flatMap { iface -> iface.inetAddresses.toList() }
                .filterNot { it.isLoopbackAddress || it.isLinkLocalAddress || it is Inet6Address }
                .firstOrNull()
                ?.hostAddress
        } catch (e: Exception) {
            return null
        }
    }

    override fun hasPermissions(): Boolean = true

    override fun requiredPermissions(): List<String> = emptyList()

    override fun collect(): String? = getIpAddress(connectivityManager.activeNetwork)
}
