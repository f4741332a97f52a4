package config

import app.session3.AppPreferences

/**
 * The server URLs: the ones set in AppPreferences (local_*_url; the server-URLs screen edits base and
 * socket) when set, else the built-in hosts. Each ends in "/".
 */
object ServerUrlDefaults {
    private const val BASE_URL = "https://api.service.example/"
    private const val SOCKET_URL = "https://socket.service.example/"
    private const val GEOCODE_URL = "https://geocode.service.example/"
    private const val TIPS_URL = "https://gratuity.example/"
    private const val TIPS_PAY_URL = "https://payments.example/api/v1/"
    private const val MAINTENANCE_URL = "https://maintenance.example/"

    fun baseUrl(): String = AppPreferences.localBaseUrl.ifEmpty { BASE_URL }

    fun socketUrl(): String = AppPreferences.localSocketUrl.ifEmpty { SOCKET_URL }

    fun geocodeUrl(): String = AppPreferences.localGeocodeUrl.ifEmpty { GEOCODE_URL }

    fun tipsUrl(): String = AppPreferences.localTipsUrl.ifEmpty { TIPS_URL }

    fun tipsPayUrl(): String = AppPreferences.localTipsPayUrl.ifEmpty { TIPS_PAY_URL }

    fun maintenanceUrl(): String = AppPreferences.localMaintenanceUrl.ifEmpty { MAINTENANCE_URL }
}
