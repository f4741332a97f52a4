/*
 * Builds the shared HTTP stack once and exposes factory functions for Retrofit API interfaces. A
 * base OkHttpClient with logging, disk cache and timeouts comes first. A derived client adds the
 * JWT authenticator and the maintenance and auth interceptors, and only that client backs
 * Retrofit. The base client is exposed as okHttpClient and wrapped for Picasso, so those requests
 * carry no auth header. Most providers share one Retrofit instance, while geocode and PrivoVan
 * copy it with another base URL.
 */
package am.quanoza.main.app.network

import am.quanoza.main.presentation.GGApp
import am.quanoza.main.app.api.AccountApi
import am.quanoza.main.app.api.BikeApi
import am.quanoza.main.app.api.FavouriteApi
import am.quanoza.main.app.api.PrivoVanApi
import am.quanoza.main.app.api.GeocodeApi
import am.quanoza.main.app.api.KerpakApi
import am.quanoza.main.app.api.OrderApi
import am.quanoza.main.app.api.PaymentApi
import am.quanoza.main.app.api.PromoApi
import am.quanoza.main.app.api.ShuttleApi
import am.quanoza.main.app.api.TripsApi
import am.quanoza.main.data.network.api.TokenApi
import d3.ConverterFactoryAdapter
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import com.squareup.picasso.OkHttp3Downloader
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import r3.ApiUrls
import retrofit2.Converter
import retrofit2.Retrofit
import kotlinx.serialization.json.Json

/**
 * Logs only request lines and response status (BASIC level); Authorization values are masked at
 * higher levels.
 */
private val logging = HttpLoggingInterceptor().apply { redactHeader("Authorization") }
/**
 * One instance of each is shared by every client built below.
 */
private val serviceUnavailableInterceptor: Interceptor = ServiceUnavailableInterceptor()
private val authInterceptor: Interceptor = AuthInterceptor()
private val jwtAuthenticator = JwtAuthenticator()

/**
 * All top-level values here initialize together on first access to any of them, including
 * jsonConverter, so the GGApp instance must already exist by then.
 */
private val okHttpClientBuilder = OkHttpClient.Builder()
    .retryOnConnectionFailure(true)
    .socketFactory(SocketFactory.getDefault())
    .addInterceptor(logging.setLevel(HttpLoggingInterceptor.Level.BASIC))
    .cache(Cache(GGApp.getInstance().appContext().cacheDir, 100L * 1024L * 1024L))
    .connectTimeout(45000, TimeUnit.MILLISECONDS)
    .readTimeout(45000, TimeUnit.MILLISECONDS)
    .writeTimeout(45000, TimeUnit.MILLISECONDS)

private val baseOkHttpClient = okHttpClientBuilder.build()
/**
 * newBuilder keeps the base settings and shares its dispatcher, pool and cache. Application
 * interceptors run in the order added: logging, then the 502/503 check, then AuthInterceptor.
 */
private val baseInterceptorOkHttpClient = baseOkHttpClient.newBuilder()
    .authenticator(jwtAuthenticator)
    .addInterceptor(serviceUnavailableInterceptor)
    .addInterceptor(authInterceptor)
    .build()

/**
 * Unknown JSON keys are ignored and parsing is lenient. With explicitNulls off, null properties
 * are not encoded and absent nullable fields decode as null.
 */
private val json: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    explicitNulls = false
}

/**
 * Always returns the same Json instance, which CallBackKt uses to decode error data.
 */
val jsonConverter: Json
    get() = json

val okHttpClient: OkHttpClient
    get() = baseOkHttpClient

/**
 * Picasso image loads use the base client, without the authenticator or auth headers.
 */
val okHttpDownloader: OkHttp3Downloader = OkHttp3Downloader(baseOkHttpClient)

// empty body converter
private val emptyResponseConverterFactory: Converter.Factory = ConverterFactoryAdapter()

/**
 * Reads and writes bodies as application/json with the shared Json settings.
 */
private val jsonConverterFactory: Converter.Factory = json.asConverterFactory(
    "application/json".toMediaType()
)

/**
 * Retrofit asks converter factories in the order they were added, so the empty-body factory gets
 * each type before the JSON one.
 */
private val retrofitBuilder = Retrofit.Builder()
    .baseUrl(ApiUrls.mainUrl())
    .client(baseInterceptorOkHttpClient)
    .addConverterFactory(emptyResponseConverterFactory)
    .addConverterFactory(jsonConverterFactory)

/**
 * Built once; each create call below returns a new proxy over this same instance.
 */
private val retrofit = retrofitBuilder.build()

fun createAccountProvider(): AccountApi = retrofit.create(AccountApi::class.java)

/**
 * The copy keeps the authenticated client and the converters already registered and differs mainly
 * by base URL.
 */
fun createGeocodeProvider(): GeocodeApi = retrofit.newBuilder()
    .baseUrl(ApiUrls.geocodeUrl())
    .addConverterFactory(emptyResponseConverterFactory)
    .addConverterFactory(jsonConverterFactory)
    .build().create(GeocodeApi::class.java)

fun createShuttleProvider(): ShuttleApi = retrofit.create(ShuttleApi::class.java)

fun createOrderProvider(): OrderApi = retrofit.create(OrderApi::class.java)

fun createPaymentProvider(): PaymentApi = retrofit.create(PaymentApi::class.java)

fun createBikesProvider(): BikeApi = retrofit.create(BikeApi::class.java)

fun createKerpakProvider(): KerpakApi = retrofit.create(KerpakApi::class.java)

fun createTokenProvider(): TokenApi = retrofit.create(TokenApi::class.java)

/**
 * This base URL is fixed here rather than read from ApiUrls.
 */
fun createPrivoVanProvider(): PrivoVanApi = retrofit.newBuilder()
    .baseUrl("https://payments.example/api/v1/")
    .addConverterFactory(emptyResponseConverterFactory)
    .addConverterFactory(jsonConverterFactory)
    .build().create(PrivoVanApi::class.java)

fun createPromoProvider(): PromoApi = retrofit.create(PromoApi::class.java)

fun createTripsProvider(): TripsApi = retrofit.create(TripsApi::class.java)

fun createFavouriteProvider(): FavouriteApi = retrofit.create(FavouriteApi::class.java)
