package config

import app.session3.AppPreferences

/**
 * The server URLs: the ones set on the server-URLs screen (AppPreferences local_*_url) when set,
 * else the built-in hosts. Each ends in "/".
 */
object ServerUrlDefaults {
    private const val BASE_URL = "https://api.service.example/"
    private const val SOCKET_URL = "https://socket.service.example/"
    private const val GEOCODE_URL = "https://geocode.service.example/"

    fun baseUrl(): String = AppPreferences.localBaseUrl.ifEmpty { BASE_URL }

    fun socketUrl(): String = AppPreferences.localSocketUrl.ifEmpty { SOCKET_URL }

    fun geocodeUrl(): String = AppPreferences.localGeocodeUrl.ifEmpty { GEOCODE_URL }
}
