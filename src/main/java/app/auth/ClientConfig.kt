package app.auth

import retrofit2.Converter

/** What the Retrofit instances are built from: the hosts' base URLs and the converters, in order. */
class ClientConfig(
    val baseUrl: String,
    val tipsUrl: String,
    val tipsPayUrl: String,
    val maintenanceUrl: String,
    val converterFactories: List<Converter.Factory>,
)
