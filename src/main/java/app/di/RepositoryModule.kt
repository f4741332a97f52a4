/*
 * Tells Hilt which class to build for each repository interface and which network pieces they
 * share, all in the app-wide singleton component. Dagger keys each binding on the provider's
 * return type, not its function name. So whatever injects ValueMapper gets TariffRepositoryImpl,
 * and whatever injects ItemFactory gets TripRepositoryImpl. Nearly every repository receives the
 * one ChainInterceptor from networkHelper plus its own API interface. @Singleton makes each object
 * built once and shared for the life of the component.
 */
package app.di

import account.AccountRepositoryImpl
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
import am.quanoza.main.data.network.api.ShuttleApi
import am.quanoza.main.data.network.api.TariffApi
import am.quanoza.main.data.network.api.TipsApi
import am.quanoza.main.data.network.api.TipsPayApi
import am.quanoza.main.data.network.api.TokenApi
import am.quanoza.main.data.network.api.TripsApi
import am.quanoza.main.data.repository.account.AccountRepository
import android.content.Context
import api.PaymentApi2
import api.PaymentRepositoryImpl
import app.api.TariffRepositoryImpl
import app.api.ValueMapper
import app.auth.ApiRequester
import app.auth.ChainInterceptor
import app.auth2.AuthRepositoryImpl
import app.factory.ItemFactory
import app.factory.TripRepositoryImpl
import app.favourite.FavouriteDataSource
import app.favourite.FavouriteRepository
import app.geo.GeoCalculator
import app.geo.TipsRepository
import app.geocode.GeocodeRepository
import app.geocode.GeocodeRepositoryImpl
import app.mapping.CustomerCareRepository
import app.order.address.AddressListAdapter
import app.order.address.OrderAddressSource
import app.order.data.OrderRepository
import app.order.data.OrderRepositoryImpl
import app.orders.InvoiceRepository
import app.realtime.RealtimeSocketClient
import app.realtime.Session
import app.repository2.ApiRepository
import app.repository2.AppRepository
import app.shuttle.data.ShuttleRepository
import app.shuttle.data.ShuttleRepositoryImpl
import app.tips.repository.TipsRepositoryImpl
import auth.AuthRepository
import auth.HttpConfig
import auth.TokenRefresherImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import history.OrdersHistoryRepository
import history.OrdersHistoryRepositoryImpl
import javax.inject.Named
import javax.inject.Singleton
import maintenance3.MaintenanceRepository
import maintenance3.MaintenanceRepositoryImpl
import notification4.NotificationRepository
import notification4.NotificationRepositoryImpl
import okhttp3.OkHttpClient

/** Which implementation serves each repository interface, and the network helper they share. */
@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    /**
     * The ChainInterceptor every repository below receives; it is built from the application
     * context, so this long-lived object holds no activity.
     */
    @Provides
    @Singleton
    fun networkHelper(@ApplicationContext context: Context): ChainInterceptor = ApiRequester(context)

    @Provides
    @Singleton
    fun tokenRepository(
        tokenApi: TokenApi,
        @ApplicationContext context: Context,
        @Named("plain") okHttpClient: OkHttpClient,
    ): HttpConfig = TokenRefresherImpl(tokenApi, context, okHttpClient)

    /**
     * Uses the client bound under the same "plain" name as the token refresher.
     */
    @Provides
    @Singleton
    fun realtimeClient(@Named("plain") okHttpClient: OkHttpClient): Session = RealtimeSocketClient(okHttpClient)

    /**
     * From here on, each provider pairs the shared helper with one API interface and hands both to
     * the implementation's constructor.
     */
    @Provides
    @Singleton
    fun authRepository(helper: ChainInterceptor, api: AuthApi): AuthRepository = AuthRepositoryImpl(helper, api)

    @Provides
    @Singleton
    fun accountRepository(helper: ChainInterceptor, api: AccountApi): AccountRepository =
        AccountRepositoryImpl(helper, api)

    @Provides
    @Singleton
    fun appRepository(helper: ChainInterceptor, api: AppApi): AppRepository = ApiRepository(helper, api)

    @Provides
    @Singleton
    fun favouriteRepository(helper: ChainInterceptor, api: FavouriteApi): FavouriteDataSource =
        FavouriteRepository(helper, api)

    /**
     * Bound under the ValueMapper type, so callers must inject ValueMapper to receive this
     * repository.
     */
    @Provides
    @Singleton
    fun tariffRepository(helper: ChainInterceptor, api: TariffApi): ValueMapper = TariffRepositoryImpl(helper, api)

    /**
     * Injecting ItemFactory yields this trips repository.
     */
    @Provides
    @Singleton
    fun tripsRepository(helper: ChainInterceptor, api: TripsApi): ItemFactory = TripRepositoryImpl(helper, api)

    @Provides
    @Singleton
    fun maintenanceRepository(helper: ChainInterceptor, api: MaintenanceApi): MaintenanceRepository =
        MaintenanceRepositoryImpl(helper, api)

    @Provides
    @Singleton
    fun notificationRepository(helper: ChainInterceptor, api: NotificationApi): NotificationRepository =
        NotificationRepositoryImpl(helper, api)

    @Provides
    @Singleton
    fun geocodeRepository(helper: ChainInterceptor, api: GeocodeApi): GeocodeRepository =
        GeocodeRepositoryImpl(helper, api)

    /**
     * OrdersHistoryApi backs three bindings: this one, InvoiceRepository and
     * app.mapping.ResultFactory, each a separate singleton.
     */
    @Provides
    @Singleton
    fun ordersHistoryRepository(helper: ChainInterceptor, api: OrdersHistoryApi): OrdersHistoryRepository =
        OrdersHistoryRepositoryImpl(helper, api)

    /**
     * Fully qualified because app.orders.OrdersHistoryRepositoryImpl is a different class from the
     * imported history.OrdersHistoryRepositoryImpl used above.
     */
    @Provides
    @Singleton
    fun invoiceRepository(helper: ChainInterceptor, api: OrdersHistoryApi): InvoiceRepository =
        app.orders.OrdersHistoryRepositoryImpl(helper, api)

    /**
     * Written in full because tipsRepository binds a second ResultFactory, from
     * app.tips.repository; the two are distinct Dagger keys.
     */
    @Provides
    @Singleton
    fun customerCareRepository(helper: ChainInterceptor, api: OrdersHistoryApi): app.mapping.ResultFactory =
        CustomerCareRepository(helper, api)

    /**
     * Injecting PaymentApi2 yields this payment repository, built over PaymentApi.
     */
    @Provides
    @Singleton
    fun paymentRepository(helper: ChainInterceptor, api: PaymentApi): PaymentApi2 = PaymentRepositoryImpl(helper, api)

    @Provides
    @Singleton
    fun promoRepository(helper: ChainInterceptor, api: am.quanoza.main.data.network.api.PromoApi): promo.PromoRepository =
        promo.PromoRepositoryImpl(helper, api)

    /**
     * OrderApi also backs directionsRepository and orderDetailsRepository, three separate
     * singletons over one API type.
     */
    @Provides
    @Singleton
    fun orderRepository(helper: ChainInterceptor, api: OrderApi): OrderRepository = OrderRepositoryImpl(helper, api)

    @Provides
    @Singleton
    fun directionsRepository(helper: ChainInterceptor, api: OrderApi): directions.DirectionsRepository =
        directions.DirectionsRepositoryImpl(helper, api)

    /**
     * Injecting AddressListAdapter yields OrderAddressSource built over OrderApi.
     */
    @Provides
    @Singleton
    fun orderDetailsRepository(helper: ChainInterceptor, api: OrderApi): AddressListAdapter =
        OrderAddressSource(helper, api)

    /**
     * The API comes before the helper here to match this constructor; Dagger resolves parameters
     * by type, so only the constructor call depends on the order.
     */
    @Provides
    @Singleton
    fun shuttleRepository(api: ShuttleApi, helper: ChainInterceptor): ShuttleRepository =
        ShuttleRepositoryImpl(api, helper)

    /**
     * Injecting GeoCalculator yields app.geo.TipsRepository, a different class from
     * TipsRepositoryImpl below.
     */
    @Provides
    @Singleton
    fun tipsInfoRepository(api: TipsApi, helper: ChainInterceptor): GeoCalculator = TipsRepository(api, helper)

    /**
     * The only provider taking two API interfaces, one for tip details and one for tip payment.
     */
    @Provides
    @Singleton
    fun tipsRepository(helper: ChainInterceptor, tipsApi: TipsApi, tipsPayApi: TipsPayApi): app.tips.repository.ResultFactory =
        TipsRepositoryImpl(helper, tipsApi, tipsPayApi)
}
