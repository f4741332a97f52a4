/*
 * Wires the app's HTTP stack for Hilt as singletons: a logger and two header interceptors feed a
 * base client and a cached plain client, and the plain client is extended into an authorized one
 * with the token authenticator. Each host then gets a Retrofit built from ClientConfig's URL and
 * converter list. The authorized client comes from the plain one through newBuilder, so it keeps
 * the cache, timeouts, retry and logger, and its auth and common interceptors run after the
 * logger. Each service is created on the Retrofit whose @Named qualifier matches its host.
 */
package app.di

import am.quanoza.main.app.network.EmptyResponseConverterFactory
import am.quanoza.main.data.network.api.AccountApi
import am.quanoza.main.data.network.api.AppApi
import am.quanoza.main.data.network.api.AuthApi
import am.quanoza.main.data.network.api.FavouriteApi
import am.quanoza.main.data.network.api.GeocodeApi
import am.quanoza.main.data.network.api.MaintenanceApi
import am.quanoza.main.data.network.api.NotificationApi
import am.quanoza.main.data.network.api.OrderApi
import am.quanoza.main.data.network.api.OrdersHistoryApi
import am.quanoza.main.data.network.api.PaymentApi
import am.quanoza.main.data.network.api.PromoApi
import am.quanoza.main.data.network.api.ShuttleApi
import am.quanoza.main.data.network.api.TariffApi
import am.quanoza.main.data.network.api.TipsApi
import am.quanoza.main.data.network.api.TipsPayApi
import am.quanoza.main.data.network.api.TokenApi
import am.quanoza.main.data.network.api.TripsApi
import android.content.Context
import android.util.Log
import app.auth.ClientConfig
import app.auth.TokenAuthenticator
import auth.HttpConfig
import config.ServerUrlDefaults
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import network.interceptor.AuthInterceptor
import network.interceptor.UserAgentInterceptor
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The network module: the OkHttp clients, their interceptors and the token authenticator, one
 * Retrofit per host (main, token, tips, tips-pay, maintenance, geocode) and the APIs on them.
 */
@Module
@InstallIn(SingletonComponent::class)
object Providers {

    /** When debug logging is on for the OkHttp tag, logs whole requests and responses, with the Authorization values masked. */
    @Provides
    @Singleton
    fun httpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // Masking covers only headers present when the logger sees a request; the logger is
            // added before the other interceptors, so headers they set never reach the log.
            redactHeader("Authorization")
            // The check runs once, when the singleton is first provided, so changing the OkHttp
            // log level afterwards has no effect until the process restarts.
            level = if (Log.isLoggable("OkHttp", Log.DEBUG)) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }

    /** The common interceptor: the User-Agent. */
    @Provides
    @Singleton
    @Named("common")
    fun interceptor(): Interceptor = UserAgentInterceptor()

    /** The auth interceptor: Authorization and x-lang. */
    @Provides
    @Singleton
    @Named("auth")
    fun secondaryInterceptor(): Interceptor = AuthInterceptor()

    /** The base client, without auth: token and maintenance calls. */
    @Provides
    @Singleton
    @Named("base")
    fun loggingOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        @Named("common") interceptor: Interceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .addInterceptor(interceptor)
        .build()

    /** A client with a 100 MiB cache: the socket, the token refresher, and the authorized client's base. */
    @Provides
    @Singleton
    @Named("plain")
    fun contextOkHttpClient(
        @ApplicationContext context: Context,
        loggingInterceptor: HttpLoggingInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .addInterceptor(loggingInterceptor)
        .cache(Cache(context.cacheDir, 100L * 1024L * 1024L))
        .connectTimeout(45000, TimeUnit.MILLISECONDS)
        .readTimeout(45000, TimeUnit.MILLISECONDS)
        .writeTimeout(45000, TimeUnit.MILLISECONDS)
        .build()

    /**
     * OkHttp calls this authenticator when a response is 401; it is installed only on the
     * authorized client, so base, token and maintenance traffic never triggers a refresh.
     */
    @Provides
    @Singleton
    fun authenticator(httpConfig: HttpConfig): Authenticator = TokenAuthenticator(httpConfig)

    /** The authorized client: refreshes the token on a 401, adds Authorization, x-lang and the User-Agent. */
    @Provides
    @Singleton
    @Named("authorized")
    fun okHttpClientChain(
        authenticator: Authenticator,
        @Named("auth") firstInterceptor: Interceptor,
        @Named("common") secondInterceptor: Interceptor,
        @Named("plain") client: OkHttpClient,
    ): OkHttpClient = client.newBuilder()
        .authenticator(authenticator)
        .addInterceptor(firstInterceptor)
        .addInterceptor(secondInterceptor)
        .build()

    /**
     * An unchanged copy of the base client: newBuilder shares its connection pool and dispatcher
     * and keeps its logger and User-Agent interceptor, with OkHttp's default timeouts and no
     * cache.
     */
    @Provides
    @Singleton
    @Named("maintenance")
    fun okHttpClient(@Named("base") client: OkHttpClient): OkHttpClient = client.newBuilder().build()

    /**
     * The URLs are read from ServerUrlDefaults once, when this singleton is created, so each
     * Retrofit built from it keeps those hosts for the life of the process.
     */
    @Provides
    @Singleton
    fun apiConfig(): ClientConfig = ClientConfig(
        baseUrl = ServerUrlDefaults.baseUrl(),
        tipsUrl = ServerUrlDefaults.tipsUrl(),
        tipsPayUrl = ServerUrlDefaults.tipsPayUrl(),
        maintenanceUrl = ServerUrlDefaults.maintenanceUrl(),
        converterFactories = listOf(
            EmptyResponseConverterFactory(),
            Json {
                // Fields the server sends that the models lack are skipped instead of failing the
                // decode.
                ignoreUnknownKeys = true
                // Accepts relaxed JSON such as unquoted strings and keys rather than throwing.
                isLenient = true
                // Nulls are left out when encoding request bodies, and a missing key for a
                // nullable property without a default decodes as null.
                explicitNulls = false
            }.asConverterFactory("application/json".toMediaType()),
        ),
    )

    /**
     * Adds the config's factories in list order; Retrofit asks them in that order and uses the
     * first that handles a type, so EmptyResponseConverterFactory sees each type before the JSON
     * converter. Retrofit rejects a base URL whose path does not end in a slash.
     */
    private fun retrofit(baseUrl: String, client: OkHttpClient, clientConfig: ClientConfig): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .apply { clientConfig.converterFactories.forEach { addConverterFactory(it) } }
            .build()

    /**
     * The main host on the authorized client; all services below except token, tips, tips-pay,
     * maintenance and geocode are created on it, and the geocode Retrofit is derived from it.
     */
    @Provides
    @Singleton
    @Named("main")
    fun primaryRetrofit(@Named("authorized") client: OkHttpClient, clientConfig: ClientConfig): Retrofit =
        retrofit(clientConfig.baseUrl, client, clientConfig)

    /** The token calls go without the authenticator, so a failed refresh never loops. */
    @Provides
    @Singleton
    @Named("token")
    fun secondaryRetrofit(@Named("base") client: OkHttpClient, clientConfig: ClientConfig): Retrofit =
        retrofit(clientConfig.baseUrl, client, clientConfig)

    /**
     * Tips also run on the authorized client, so they carry the same headers and 401 refresh as
     * the main host.
     */
    @Provides
    @Singleton
    @Named("tips")
    fun tertiaryRetrofit(@Named("authorized") client: OkHttpClient, clientConfig: ClientConfig): Retrofit =
        retrofit(clientConfig.tipsUrl, client, clientConfig)

    /**
     * Same client as tips, on the tips-pay host.
     */
    @Provides
    @Singleton
    @Named("tipsPay")
    fun quaternaryRetrofit(@Named("authorized") client: OkHttpClient, clientConfig: ClientConfig): Retrofit =
        retrofit(clientConfig.tipsPayUrl, client, clientConfig)

    /**
     * The maintenance host uses the maintenance client, so its requests get no Authorization or
     * x-lang from AuthInterceptor and a 401 triggers no refresh.
     */
    @Provides
    @Singleton
    @Named("maintenance")
    fun quinaryRetrofit(@Named("maintenance") client: OkHttpClient, clientConfig: ClientConfig): Retrofit =
        retrofit(clientConfig.maintenanceUrl, client, clientConfig)

    /** The main Retrofit on the geocode host. */
    @Provides
    @Singleton
    @Named("geocode")
    fun retrofitWrapper(@Named("main") retrofit: Retrofit): Retrofit =
        retrofit.newBuilder().baseUrl(ServerUrlDefaults.geocodeUrl()).build()

    @Provides
    @Singleton
    fun accountApi(@Named("main") retrofit: Retrofit): AccountApi = retrofit.create(AccountApi::class.java)

    @Provides
    @Singleton
    fun appApi(@Named("main") retrofit: Retrofit): AppApi = retrofit.create(AppApi::class.java)

    @Provides
    @Singleton
    fun authApi(@Named("main") retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun favouriteApi(@Named("main") retrofit: Retrofit): FavouriteApi = retrofit.create(FavouriteApi::class.java)

    @Provides
    @Singleton
    fun notificationApi(@Named("main") retrofit: Retrofit): NotificationApi = retrofit.create(NotificationApi::class.java)

    @Provides
    @Singleton
    fun orderApi(@Named("main") retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)

    @Provides
    @Singleton
    fun ordersHistoryApi(@Named("main") retrofit: Retrofit): OrdersHistoryApi = retrofit.create(OrdersHistoryApi::class.java)

    @Provides
    @Singleton
    fun paymentApi(@Named("main") retrofit: Retrofit): PaymentApi = retrofit.create(PaymentApi::class.java)

    @Provides
    @Singleton
    fun promoApi(@Named("main") retrofit: Retrofit): PromoApi = retrofit.create(PromoApi::class.java)

    @Provides
    @Singleton
    fun shuttleApi(@Named("main") retrofit: Retrofit): ShuttleApi = retrofit.create(ShuttleApi::class.java)

    @Provides
    @Singleton
    fun tariffApi(@Named("main") retrofit: Retrofit): TariffApi = retrofit.create(TariffApi::class.java)

    @Provides
    @Singleton
    fun tripsApi(@Named("main") retrofit: Retrofit): TripsApi = retrofit.create(TripsApi::class.java)

    /**
     * Built on the token Retrofit, whose base client lacks AuthInterceptor, so these requests get
     * no Authorization or x-lang header from it.
     */
    @Provides
    @Singleton
    fun tokenApi(@Named("token") retrofit: Retrofit): TokenApi = retrofit.create(TokenApi::class.java)

    @Provides
    @Singleton
    fun tipsApi(@Named("tips") retrofit: Retrofit): TipsApi = retrofit.create(TipsApi::class.java)

    @Provides
    @Singleton
    fun tipsPayApi(@Named("tipsPay") retrofit: Retrofit): TipsPayApi = retrofit.create(TipsPayApi::class.java)

    @Provides
    @Singleton
    fun maintenanceApi(@Named("maintenance") retrofit: Retrofit): MaintenanceApi = retrofit.create(MaintenanceApi::class.java)

    /**
     * The geocode Retrofit reuses the main one's authorized client and converters with only the
     * base URL changed, so geocode requests carry the same headers and refresh.
     */
    @Provides
    @Singleton
    fun geocodeApi(@Named("geocode") retrofit: Retrofit): GeocodeApi = retrofit.create(GeocodeApi::class.java)
}
