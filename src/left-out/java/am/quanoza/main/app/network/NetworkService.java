/*
 * Static holder that builds one client for each remote API once, when the class is first
 * initialized, and hands the same instances out through getters. All twelve clients come from
 * factory functions in NewNetworkSourceProviderFactoryKt, and the static block assigns every final
 * field. If any factory call throws, class initialization fails and every later use of the class
 * fails as well. Each getter returns the field set during initialization, so all callers share one
 * instance per API.
 */
package am.quanoza.main.app.network;

import am.quanoza.main.app.api.AccountApi;
import am.quanoza.main.app.api.BikeApi;
import am.quanoza.main.app.api.FavouriteApi;
import am.quanoza.main.app.api.PrivoVanApi;
import am.quanoza.main.app.api.GeocodeApi;
import am.quanoza.main.app.api.KerpakApi;
import am.quanoza.main.app.api.OrderApi;
import am.quanoza.main.app.api.PaymentApi;
import am.quanoza.main.app.api.PromoApi;
import am.quanoza.main.app.api.ShuttleApi;
import am.quanoza.main.app.api.TripsApi;
import am.quanoza.main.data.network.api.TokenApi;

public class NetworkService {
    /**
     * Private constructor, so the class is reached only through its static getters.
     */
    private NetworkService() {
    }
    private static final PaymentApi PAYMENT_PROVIDER;
    private static final AccountApi ACCOUNT_PROVIDER;
    private static final OrderApi ORDER_PROVIDER;
    private static final ShuttleApi SHUTTLE_PROVIDER;
    private static final GeocodeApi GEOCODE_PROVIDER;
    private static final FavouriteApi FAVOURITE_PROVIDER;
    private static final PromoApi PROMO_PROVIDER;
    private static final TripsApi TRIPS_PROVIDER;
    private static final BikeApi BIKES_PROVIDER;
    private static final KerpakApi KERPAK_PROVIDER;

    private static final TokenApi TOKEN_PROVIDER;
    /**
     * Holds the PrivoVanApi client that getPrivoVanApi returns.
     */
    private static final PrivoVanApi GG_PAY_PROVIDER;


    static {

        PAYMENT_PROVIDER = NewNetworkSourceProviderFactoryKt.createPaymentProvider();
        ACCOUNT_PROVIDER = NewNetworkSourceProviderFactoryKt.createAccountProvider();
        ORDER_PROVIDER = NewNetworkSourceProviderFactoryKt.createOrderProvider();
        SHUTTLE_PROVIDER = NewNetworkSourceProviderFactoryKt.createShuttleProvider();
        GEOCODE_PROVIDER = NewNetworkSourceProviderFactoryKt.createGeocodeProvider();
        FAVOURITE_PROVIDER = NewNetworkSourceProviderFactoryKt.createFavouriteProvider();
        PROMO_PROVIDER = NewNetworkSourceProviderFactoryKt.createPromoProvider();
        TRIPS_PROVIDER = NewNetworkSourceProviderFactoryKt.createTripsProvider();
        BIKES_PROVIDER = NewNetworkSourceProviderFactoryKt.createBikesProvider();
        KERPAK_PROVIDER = NewNetworkSourceProviderFactoryKt.createKerpakProvider();
        GG_PAY_PROVIDER = NewNetworkSourceProviderFactoryKt.createPrivoVanProvider();

        // Created last; its type comes from the data network package rather than the app api
        // package.
        TOKEN_PROVIDER = NewNetworkSourceProviderFactoryKt.createTokenProvider();

    }


    /**
     * Each getter returns the same instance on every call; synchronized takes the lock on
     * NetworkService.class, so concurrent getter calls run one at a time.
     */
    public static synchronized AccountApi getAccountApi() {
        return ACCOUNT_PROVIDER;
    }

    public static synchronized BikeApi getBikeApi() {
        return BIKES_PROVIDER;
    }

    public static synchronized FavouriteApi getFavouriteApi() {
        return FAVOURITE_PROVIDER;
    }

    public static synchronized PrivoVanApi getPrivoVanApi() {
        return GG_PAY_PROVIDER;
    }

    public static synchronized GeocodeApi getGeocodeApi() {
        return GEOCODE_PROVIDER;
    }

    public static synchronized KerpakApi getKerpakApi() {
        return KERPAK_PROVIDER;
    }

    public static synchronized OrderApi getOrderApi() {
        return ORDER_PROVIDER;
    }

    public static synchronized PaymentApi getPaymentApi() {
        return PAYMENT_PROVIDER;
    }


    public static synchronized PromoApi getPromoApi() {
        return PROMO_PROVIDER;
    }

    public static synchronized ShuttleApi getShuttleApi() {
        return SHUTTLE_PROVIDER;
    }

    public static synchronized TokenApi getTokenApi() {
        return TOKEN_PROVIDER;
    }


    public static synchronized TripsApi getTripsApi() {
        return TRIPS_PROVIDER;
    }

}
