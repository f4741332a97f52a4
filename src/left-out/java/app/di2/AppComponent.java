/*
 * Wires the app's objects together by hand as a chain of nested components, each holding numbered
 * providers whose get() switches on an id to build one object from other bindings.
 * AppComponent.builder() takes the app module and yields AppComponentImpl, which owns sixty
 * application-wide bindings: HTTP clients, interceptors, Retrofit instances, API interfaces,
 * repositories, the database and DAOs. From it, c() starts a retained component, that component's
 * a() starts an activity component, and the activity component hands out fragment and view-model
 * component builders. Every child keeps references to its parents and reads repositories straight
 * from the app component's provider fields. View-model providers construct a new view model on
 * every get(), and the activity and view-model components each build a key map naming the same 32
 * view models.
 */
package app.di2;

import am.quanoza.main.data.network.api.AccountApi;
import am.quanoza.main.data.network.api.AppApi;
import am.quanoza.main.data.network.api.AuthApi;
import am.quanoza.main.data.network.api.FavouriteApi;
import am.quanoza.main.data.network.api.GeocodeApi;
import am.quanoza.main.data.network.api.MaintenanceApi;
import am.quanoza.main.data.network.api.NotificationApi;
import am.quanoza.main.data.network.api.OrderApi;
import am.quanoza.main.data.network.api.OrdersHistoryApi;
import am.quanoza.main.data.network.api.PaymentApi;
import am.quanoza.main.data.network.api.PromoApi;
import am.quanoza.main.data.network.api.ShuttleApi;
import am.quanoza.main.data.network.api.TariffApi;
import am.quanoza.main.data.network.api.TipsApi;
import am.quanoza.main.data.network.api.TipsPayApi;
import am.quanoza.main.data.network.api.TokenApi;
import am.quanoza.main.data.network.api.TripsApi;
import am.quanoza.main.data.repository.account.AccountRepository;
import am.quanoza.main.data.room.database.GGDatabase;
import am.quanoza.main.presentation.GGApp;
import am.quanoza.main.presentation.about.AboutFragment;
import am.quanoza.main.presentation.addresses.EditOrderAddressesFragment;
import am.quanoza.main.presentation.addresses.OrderAddressesFragment;
import am.quanoza.main.presentation.addresses.SingleAddressFragment;
import am.quanoza.main.presentation.addresses.details.ChooseAddressDetailsBottomSheetFragment;
import am.quanoza.main.presentation.auth.LoginFragment;
import am.quanoza.main.presentation.auth.SmsVerificationFragment;
import am.quanoza.main.presentation.favorite.FavoriteAddressesFragment;
import am.quanoza.main.presentation.feedback.FeedbackBottomSheetFragment;
import am.quanoza.main.presentation.privovan.AddTipBottomSheet;
import am.quanoza.main.presentation.intro.IntroSlideWebViewPageFragment;
import am.quanoza.main.presentation.intro.IntroSliderPageFragment;
import am.quanoza.main.presentation.intro.OnboardingBottomSheetFragment;
import am.quanoza.main.presentation.main.MainActivity;
import am.quanoza.main.presentation.main.home.HomeFragment;
import am.quanoza.main.presentation.main.neworder.NewOrderFragment;
import am.quanoza.main.presentation.main.neworder.ordercancelreason.OrderCancelReasonBottomSheetFragment;
import am.quanoza.main.presentation.main.order.OrderFragment;
import am.quanoza.main.presentation.main.order.SharedOrderFragment;
import am.quanoza.main.presentation.main.tariffs.TariffsFragment;
import am.quanoza.main.presentation.main.tariffs.purpose.PurposeReasonListBottomSheetFragment;
import am.quanoza.main.presentation.main.tariffs.syvevia.SyveViaFragment;
import am.quanoza.main.presentation.maintenance.MaintenanceDetailsFragment;
import am.quanoza.main.presentation.map.DestinationMapFragment;
import am.quanoza.main.presentation.navigation.NavigationFragment;
import am.quanoza.main.presentation.notification.NotificationFragment;
import am.quanoza.main.presentation.orderhistory.fragments.GeneralOrdersDetailsFragment;
import am.quanoza.main.presentation.orderhistory.fragments.InvoiceBottomSheetDialog;
import am.quanoza.main.presentation.orderhistory.fragments.MicroMobilityDetailsFragment;
import am.quanoza.main.presentation.orderhistory.fragments.OrdersHistoryFragment;
import am.quanoza.main.presentation.orderhistory.fragments.TipsDetailsFragment;
import am.quanoza.main.presentation.payment.PaymentsFragment;
import am.quanoza.main.presentation.payment.choosepayment.ChoosePaymentBottomSheetDialog;
import am.quanoza.main.presentation.payment.paymentaddmethod.PaymentAddMethodBottomSheetFragment;
import am.quanoza.main.presentation.payment.profiles.PaymentProfileDetailsFragment;
import am.quanoza.main.presentation.payment.profiles.attach_payment_page.PaymentListBottomSheetFragment;
import am.quanoza.main.presentation.promo.AddPromoBottomSheetFragment;
import am.quanoza.main.presentation.promo.PromoCodesFragment;
import am.quanoza.main.presentation.settings.defaultpayment.DefaultPaymentFragment;
import am.quanoza.main.presentation.settings.profile.EditUserInfoFragment;
import am.quanoza.main.presentation.settings.profile.deleteAccount.DeleteAccountBottomSheet;
import am.quanoza.main.presentation.shared.bottomsheets.EditTextBottomSheet;
import am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment;
import am.quanoza.main.presentation.shuttle.route.ShuttleRouteMapFragment;
import am.quanoza.main.presentation.shuttle.shuttleincity.ShuttleInCityListFragment;
import am.quanoza.main.presentation.shuttle.shuttlelist.ShuttleListFragment;
import am.quanoza.main.presentation.tip.TipsCompanyDetailsFragment;
import am.quanoza.main.presentation.tip.TipsFragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import hp.v_2;

import java.util.Map;
import java.util.Set;

import modules.AccountApiFactory;
import modules.AppApiFactory;
import modules.AuthApiFactory;
import modules.AuthInterceptorFactory;
import modules.AuthenticatorFactory;
import modules.AuthorizedOkHttpClientFactory;
import modules.BaseOkHttpClientFactory;
import modules.CommonInterceptorFactory;
import modules.DatabaseFactory;
import modules.FavouriteApiFactory;
import modules.GeocodeApiFactory;
import modules.GeocodeRetrofitFactory;
import modules.LoggingInterceptorFactory;
import modules.MaintenanceApiFactory;
import modules.MaintenanceOkHttpClientFactory;
import modules.MaintenanceRetrofitFactory;
import modules.NotificationApiFactory;
import modules.OrderApiFactory;
import modules.OrdersHistoryApiFactory;
import modules.PaymentApiFactory;
import modules.PlainOkHttpClientFactory;
import modules.PromoApiFactory;
import modules.RetrofitConfigFactory;
import modules.RetrofitFactory;
import modules.ShuttleApiFactory;
import modules.TariffApiFactory;
import modules.TipsApiFactory;
import modules.TipsCompanyDaoFactory;
import modules.TipsCompanyLocalRepositoryFactory;
import modules.TipsHistoryDaoFactory;
import modules.TipsHistoryLocalRepositoryFactory;
import modules.TipsPayApiFactory;
import modules.TipsPayRetrofitFactory;
import modules.TipsRetrofitFactory;
import modules.TokenApiFactory;
import modules.TokenRetrofitFactory;
import modules.TripsApiFactory;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import shuttlebook.ShuttleBookViewModelBindsKey;
import shuttlebook.ShuttleBookViewModelKey;
import shuttlebook.ShuttleBookViewModelKeyProvider;

import shuttlelist.ShuttleListViewModelBindsKey;
import shuttlelist.ShuttleListViewModelKey;
import shuttlelist.ShuttleListViewModelKeyProvider;

import syvevia.SyveViaViewModel;
import syvevia.SyveViaViewModelBindsKey;
import syvevia.SyveViaViewModelKey;
import syvevia.SyveViaViewModelKeyProvider;

/**
 * Holds the static entry point and every component implementation as nested private classes, so
 * code outside reaches them only through builder() and the builders it leads to.
 */
public abstract class AppComponent {
  /**
   * Returns a new, empty Builder on each call; separate builders share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single module the app component needs; appModule(...) is called first, and
   * build() then hands the stored module to ls.c_2.a before constructing anything.
   */
  public static final class Builder {
    /**
     * Stays null until appModule(...) is called; build() reads it as it stands.
     */
    private js.a_2 appModule;

    /**
     * Stores the value ls.c_2.b returns for the given module, replacing any earlier one, and
     * returns this builder so the calls can be chained.
     */
    public Builder appModule(js.a_2 appModule) {
      this.appModule = (js.a_2) ls.c_2.b(appModule);
      return this;
    }

    /**
     * Passes the module and its class to ls.c_2.a, then builds the implementation; a second
     * build() on the same builder makes a second, separate AppComponentImpl with its own
     * providers.
     */
    public ApplicationComponent build() {
      ls.c_2.a(appModule, js.a_2.class);
      return new AppComponentImpl(appModule);
    }

    /**
     * Private, so instances come only from AppComponent.builder().
     */
    private Builder() {}
  }

  /**
   * Application-level component: owns the sixty numbered bindings (ids 0 to 59) and is the parent
   * that every other component in this file reads repositories from. Its provider fields are
   * filled in the constructor and never reassigned afterwards.
   */
  private static final class AppComponentImpl extends ApplicationComponent {
    /**
     * Each field is read by ServiceProvider.get() or by the child components when they run, so
     * every field must be set before the first get(); the constructor does that. Fields ending in
     * ImplProvider keep the bare ServiceProvider, and the matching field without Impl keeps what
     * ls.a_2.b returns for it; no get() in this file reads an ImplProvider field.
     */
    ls.d_2 tipsPayApiProvider;
    ls.d_2 tipsInfoRepositoryImplProvider;
    ls.d_2 tipsRepositoryImplProvider;
    ls.d_2 tipsInfoRepositoryProvider;
    ls.d_2 tipsRepositoryProvider;
    ls.d_2 databaseProvider;
    ls.d_2 orderApiProvider;
    ls.d_2 tipsHistoryDaoProvider;
    ls.d_2 orderRepositoryImplProvider;
    ls.d_2 tipsHistoryLocalRepositoryProvider;
    ls.d_2 orderRepositoryProvider;
    ls.d_2 tipsCompanyDaoProvider;
    ls.d_2 geocodeRetrofitProvider;
    ls.d_2 tipsCompanyLocalRepositoryProvider;
    ls.d_2 geocodeApiProvider;
    ls.d_2 geocodeRepositoryImplProvider;
    ls.d_2 geocodeRepositoryProvider;
    ls.d_2 orderDetailsRepositoryImplProvider;
    ls.d_2 orderDetailsRepositoryProvider;
    ls.d_2 accountApiProvider;
    ls.d_2 accountRepositoryImplProvider;
    ls.d_2 accountRepositoryProvider;
    ls.d_2 orderStateRepositoryImplProvider;
    ls.d_2 orderStateRepositoryProvider;
    ls.d_2 favouriteApiProvider;
    ls.d_2 favouriteRepositoryImplProvider;
    ls.d_2 favouriteRepositoryProvider;
    ls.d_2 tripsApiProvider;
    ls.d_2 tripsRepositoryImplProvider;
    ls.d_2 tripsRepositoryProvider;
    ls.d_2 ordersHistoryApiProvider;
    ls.d_2 ordersHistoryRepositoryImplProvider;
    ls.d_2 ordersHistoryRepositoryProvider;
    ls.d_2 authApiProvider;
    ls.d_2 authRepositoryImplProvider;
    ls.d_2 repositoryHelperImplProvider;
    ls.d_2 authRepositoryProvider;
    ls.d_2 repositoryHelperProvider;
    ls.d_2 realtimeClientImplProvider;
    ls.d_2 loggingInterceptorProvider;
    ls.d_2 realtimeClientProvider;
    ls.d_2 commonInterceptorProvider;
    ls.d_2 maintenanceOkHttpClientProvider;
    ls.d_2 baseOkHttpClientProvider;
    ls.d_2 maintenanceRetrofitProvider;
    ls.d_2 retrofitConfigProvider;
    ls.d_2 maintenanceApiProvider;
    ls.d_2 tokenRetrofitProvider;
    ls.d_2 maintenanceRepositoryImplProvider;
    ls.d_2 tokenApiProvider;
    ls.d_2 maintenanceRepositoryProvider;
    ls.d_2 plainOkHttpClientProvider;
    ls.d_2 notificationApiProvider;
    ls.d_2 tokenRepositoryImplProvider;
    ls.d_2 notificationRepositoryImplProvider;
    ls.d_2 tokenRepositoryProvider;
    ls.d_2 notificationRepositoryProvider;
    ls.d_2 authenticatorProvider;
    ls.d_2 historyDetailsRepositoryImplProvider;
    ls.d_2 authInterceptorProvider;
    ls.d_2 historyDetailsRepositoryProvider;
    ls.d_2 authorizedOkHttpClientProvider;
    ls.d_2 historyItemsRepositoryImplProvider;
    ls.d_2 retrofitProvider;
    ls.d_2 historyItemsRepositoryProvider;
    ls.d_2 paymentApiProvider;
    ls.d_2 promoApiProvider;
    ls.d_2 paymentRepositoryImplProvider;
    ls.d_2 promoRepositoryImplProvider;
    ls.d_2 paymentRepositoryProvider;
    ls.d_2 promoRepositoryProvider;
    ls.d_2 appApiProvider;
    ls.d_2 shuttleApiProvider;
    ls.d_2 appRepositoryImplProvider;
    ls.d_2 shuttleRepositoryImplProvider;
    ls.d_2 appRepositoryProvider;
    ls.d_2 shuttleRepositoryProvider;
    ls.d_2 tipsRetrofitProvider;
    ls.d_2 tariffApiProvider;
    ls.d_2 tipsApiProvider;
    ls.d_2 tariffRepositoryImplProvider;
    ls.d_2 tipsPayRetrofitProvider;
    ls.d_2 tariffRepositoryProvider;
    /**
     * Handed to every ServiceProvider so each one reads the sibling fields of this same instance.
     */
    private final AppComponentImpl self = this;
    /**
     * The module from which js.b_2.a derives the value used by cases 1, 6, 13 and 57.
     */
    private final js.a_2 appModule;

    /**
     * The initializers run in this order because initializeAppComponent3 creates
     * tariffRepositoryImplProvider and initializeAppComponent4 passes it to ls.a_2.b; swapping
     * them would hand over a null field. Apart from that pair, the steps only store providers, and
     * ServiceProvider.get() reads fields when it runs, not when it is created.
     */
    AppComponentImpl(js.a_2 appModule) {
      this.appModule = appModule;
      initializeAppComponent(appModule);
      initializeAppComponent2(appModule);
      initializeAppComponent3(appModule);
      initializeAppComponent4(appModule);
    }

    /**
     * Static accessor the nested ServiceProvider uses to reach the module; it returns the very
     * instance given to the constructor.
     */
    static js.a_2 getAppModule(AppComponentImpl appComponent) {
      return appComponent.appModule;
    }

    /**
     * First batch: the repository helper, then the HTTP stack from interceptors up to the main
     * Retrofit, then the payment, app-info and tips APIs and repositories. Ids are numbered
     * depth-first from case 0: 0 needs 1 and 2, 2 needs 3, 3 needs 4 and 12, 4 needs 5, 14, 11 and
     * 13, and so on down to 14.
     */
    private void initializeAppComponent(js.a_2 appModule) {
      // Both fields receive the helper: the Impl field keeps the bare provider and the other keeps
      // the ls.a_2.b result that every repository case using the helper reads.
      repositoryHelperProvider = ls.a_2.b(repositoryHelperImplProvider = new ServiceProvider(self, 1));
      loggingInterceptorProvider = ls.a_2.b(new ServiceProvider(self, 10));
      commonInterceptorProvider = ls.a_2.b(new ServiceProvider(self, 11));
      // The base client (case 9) is built from the logging and common interceptors only; the token
      // Retrofit (case 8) and the maintenance client (case 43) start from it rather than from the
      // authorized client.
      baseOkHttpClientProvider = ls.a_2.b(new ServiceProvider(self, 9));
      retrofitConfigProvider = ls.a_2.b(new ServiceProvider(self, 12));
      // The token Retrofit uses the base client, not the authorized one: case 4 needs the
      // authenticator, which needs the token repository, which needs this Retrofit, so building it
      // on case 4 would lead the chain back to itself.
      tokenRetrofitProvider = ls.a_2.b(new ServiceProvider(self, 8));
      tokenApiProvider = ls.a_2.b(new ServiceProvider(self, 7));
      // The plain client (case 13) is handed to the token repository, the authorized client and
      // the realtime client.
      plainOkHttpClientProvider = ls.a_2.b(new ServiceProvider(self, 13));
      tokenRepositoryProvider = ls.a_2.b(tokenRepositoryImplProvider = new ServiceProvider(self, 6));
      // The authenticator (case 5) depends only on the token repository, so the authorized client
      // reaches the token repository through it.
      authenticatorProvider = ls.a_2.b(new ServiceProvider(self, 5));
      authInterceptorProvider = ls.a_2.b(new ServiceProvider(self, 14));
      // The authorized client (case 4) combines the authenticator, the auth and common
      // interceptors and the plain client; the main, tips and tips-pay Retrofit instances are all
      // built on it.
      authorizedOkHttpClientProvider = ls.a_2.b(new ServiceProvider(self, 4));
      // The main Retrofit (case 3) pairs the authorized client with the shared Retrofit config;
      // most API factories and the geocode Retrofit read it.
      retrofitProvider = ls.a_2.b(new ServiceProvider(self, 3));
      paymentApiProvider = ls.a_2.b(new ServiceProvider(self, 2));
      // The payment repository is case 0, the root from which this batch's ids were numbered.
      paymentRepositoryProvider = ls.a_2.b(paymentRepositoryImplProvider = new ServiceProvider(self, 0));
      // The app API (16) and its repository (15) follow the same pattern as payments: the API
      // comes from the main Retrofit, and the repository from the helper plus the API.
      appApiProvider = ls.a_2.b(new ServiceProvider(self, 16));
      appRepositoryProvider = ls.a_2.b(appRepositoryImplProvider = new ServiceProvider(self, 15));
      // The tips (19) and tips-pay (21) Retrofit instances each pair the authorized client with
      // the same config, and are bindings separate from the main Retrofit in case 3.
      tipsRetrofitProvider = ls.a_2.b(new ServiceProvider(self, 19));
      tipsApiProvider = ls.a_2.b(new ServiceProvider(self, 18));
      tipsPayRetrofitProvider = ls.a_2.b(new ServiceProvider(self, 21));
      tipsPayApiProvider = ls.a_2.b(new ServiceProvider(self, 20));
    }

    /**
     * Second batch: the tips, order, geocode, order-details, account, order-state, favourite,
     * trips and order-history repositories with the APIs they need.
     */
    private void initializeAppComponent2(js.a_2 appModule) {
      // The tips repository (17) takes the helper plus both the tips API (18) and the tips-pay API
      // (20), so a get() on it can reach both the case 19 and case 21 Retrofit chains.
      tipsRepositoryProvider = ls.a_2.b(tipsRepositoryImplProvider = new ServiceProvider(self, 17));
      // A single order API (23) is shared: cases 22, 27 and 30 all read orderApiProvider.
      orderApiProvider = ls.a_2.b(new ServiceProvider(self, 23));
      orderRepositoryProvider = ls.a_2.b(orderRepositoryImplProvider = new ServiceProvider(self, 22));
      // GeocodeRetrofitFactory receives the main Retrofit (case 3), not the OkHttpClient and
      // config that the tips, token and maintenance Retrofit factories receive.
      geocodeRetrofitProvider = ls.a_2.b(new ServiceProvider(self, 26));
      geocodeApiProvider = ls.a_2.b(new ServiceProvider(self, 25));
      geocodeRepositoryProvider = ls.a_2.b(geocodeRepositoryImplProvider = new ServiceProvider(self, 24));
      // Order details (27) has no API of its own and reuses the order API from case 23.
      orderDetailsRepositoryProvider = ls.a_2.b(orderDetailsRepositoryImplProvider = new ServiceProvider(self, 27));
      accountApiProvider = ls.a_2.b(new ServiceProvider(self, 29));
      accountRepositoryProvider = ls.a_2.b(accountRepositoryImplProvider = new ServiceProvider(self, 28));
      // The order-state repository (30) likewise reuses the order API from case 23.
      orderStateRepositoryProvider = ls.a_2.b(orderStateRepositoryImplProvider = new ServiceProvider(self, 30));
      favouriteApiProvider = ls.a_2.b(new ServiceProvider(self, 32));
      favouriteRepositoryProvider = ls.a_2.b(favouriteRepositoryImplProvider = new ServiceProvider(self, 31));
      tripsApiProvider = ls.a_2.b(new ServiceProvider(self, 34));
      tripsRepositoryProvider = ls.a_2.b(tripsRepositoryImplProvider = new ServiceProvider(self, 33));
      // The order-history API (36) feeds three repositories: 35 here, and 46 and 47 in the next
      // batch.
      ordersHistoryApiProvider = ls.a_2.b(new ServiceProvider(self, 36));
      ordersHistoryRepositoryProvider = ls.a_2.b(ordersHistoryRepositoryImplProvider = new ServiceProvider(self, 35));
    }

    /**
     * Third batch: auth, the realtime client, the maintenance chain with its own client and
     * Retrofit, notifications, history details and items, promo, shuttle and tariff.
     */
    private void initializeAppComponent3(js.a_2 appModule) {
      authApiProvider = ls.a_2.b(new ServiceProvider(self, 38));
      authRepositoryProvider = ls.a_2.b(authRepositoryImplProvider = new ServiceProvider(self, 37));
      // The realtime client (39) is given the plain client, not the authorized one from case 4.
      realtimeClientProvider = ls.a_2.b(realtimeClientImplProvider = new ServiceProvider(self, 39));
      // The maintenance chain runs client (43), Retrofit (42), API (41), repository (40); the
      // client's only input is the base client (9), so it is not given the authenticator or the
      // auth interceptor that case 4 receives.
      maintenanceOkHttpClientProvider = ls.a_2.b(new ServiceProvider(self, 43));
      maintenanceRetrofitProvider = ls.a_2.b(new ServiceProvider(self, 42));
      maintenanceApiProvider = ls.a_2.b(new ServiceProvider(self, 41));
      maintenanceRepositoryProvider = ls.a_2.b(maintenanceRepositoryImplProvider = new ServiceProvider(self, 40));
      notificationApiProvider = ls.a_2.b(new ServiceProvider(self, 45));
      notificationRepositoryProvider = ls.a_2.b(notificationRepositoryImplProvider = new ServiceProvider(self, 44));
      // History details (46) and history items (47) share the order-history API from case 36 with
      // case 35.
      historyDetailsRepositoryProvider = ls.a_2.b(historyDetailsRepositoryImplProvider = new ServiceProvider(self, 46));
      historyItemsRepositoryProvider = ls.a_2.b(historyItemsRepositoryImplProvider = new ServiceProvider(self, 47));
      promoApiProvider = ls.a_2.b(new ServiceProvider(self, 49));
      promoRepositoryProvider = ls.a_2.b(promoRepositoryImplProvider = new ServiceProvider(self, 48));
      shuttleApiProvider = ls.a_2.b(new ServiceProvider(self, 51));
      shuttleRepositoryProvider = ls.a_2.b(shuttleRepositoryImplProvider = new ServiceProvider(self, 50));
      // The tariff API (53) comes from the main Retrofit, like most other APIs.
      tariffApiProvider = ls.a_2.b(new ServiceProvider(self, 53));
      // Only the bare provider is created here; its ls.a_2.b wrapping happens at the start of
      // initializeAppComponent4, which must therefore run after this method.
      tariffRepositoryImplProvider = new ServiceProvider(self, 52);
    }

    /**
     * Last batch: the tariff and tips-info repositories, then the database and the two DAO-backed
     * local tips repositories.
     */
    private void initializeAppComponent4(js.a_2 appModule) {
      tariffRepositoryProvider = ls.a_2.b(tariffRepositoryImplProvider);
      // The tips-info repository (54) reuses the tips API from case 18.
      tipsInfoRepositoryProvider = ls.a_2.b(tipsInfoRepositoryImplProvider = new ServiceProvider(self, 54));
      // One database binding (57) feeds both DAO cases, 56 and 59, which in turn feed the local
      // repositories 55 and 58.
      databaseProvider = ls.a_2.b(new ServiceProvider(self, 57));
      tipsHistoryDaoProvider = ls.a_2.b(new ServiceProvider(self, 56));
      tipsHistoryLocalRepositoryProvider = ls.a_2.b(new ServiceProvider(self, 55));
      tipsCompanyDaoProvider = ls.a_2.b(new ServiceProvider(self, 59));
      tipsCompanyLocalRepositoryProvider = ls.a_2.b(new ServiceProvider(self, 58));
    }

    /**
     * Returns v_2.A() directly; none of this component's provider fields is involved.
     */
    @Override
    public Set a() {
      return v_2.A();
    }

    /**
     * GGApp receives no fields from this component.
     */
    @Override
    public void injectGGApp(GGApp app) {}

    /**
     * Each call returns a new retained-component builder tied to this app component; the retained
     * component it builds reaches all sixty bindings through that reference.
     */
    @Override
    public gs.b_2 c() {
      return new ActivityRetainedComponentBuilder(self);
    }

    // Creates the application-scoped binding identified by id.
    private static final class ServiceProvider implements ls.d_2 {
      /**
       * The component whose provider fields get() reads; all sixty cases go through it.
       */
      private final AppComponentImpl appComponent;
      /**
       * Picks the switch case in get(); valid values are 0 to 59, and each one is used by exactly
       * one assignment in the initializers.
       */
      private final int id;

      ServiceProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      /**
       * Builds one object per call by reading its dependencies from the owning component's fields,
       * so a field still null at that moment would throw NullPointerException at its .get().
       */
      @Override
      public Object get() {
        switch (id) {
          // Case 0, the payment repository, pulls the helper (1) and the payment API (2); from
          // there 2 needs 3, 3 needs 4 and 12, and 4 needs 5, 14, 11 and 13, while 5 leads on
          // through 6, 7, 8 and 9 to 10 and 11.
          case 0:
            return new api.PaymentRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (PaymentApi) appComponent.paymentApiProvider.get());
          // Case 1: the helper is built from the module-derived value alone, with no other binding
          // as input.
          case 1:
            return new common.RepositoryHelperImpl(js.b_2.a(AppComponentImpl.getAppModule(appComponent)));
          case 2:
            return PaymentApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          // Case 3: every API except tips, tips-pay, token and maintenance is made from this
          // Retrofit; geocode gets it through case 26.
          case 3:
            return RetrofitFactory.provide((OkHttpClient) appComponent.authorizedOkHttpClientProvider.get(), (common.RetrofitConfig) appComponent.retrofitConfigProvider.get());
          // Case 4 takes its arguments in the order authenticator, auth interceptor, common
          // interceptor, plain client; both Interceptor arguments carry the same cast, so swapping
          // those two provider fields would still compile but change the order handed to the
          // factory.
          case 4:
            return AuthorizedOkHttpClientFactory.provide((Authenticator) appComponent.authenticatorProvider.get(), (Interceptor) appComponent.authInterceptorProvider.get(), (Interceptor) appComponent.commonInterceptorProvider.get(),
                (OkHttpClient) appComponent.plainOkHttpClientProvider.get());
          // Case 5 reads the token repository; case 6 reaches the network through cases 7, 8, 9
          // and the plain client, none of which lead to case 4.
          case 5:
            return AuthenticatorFactory.provide((token.TokenRepository) appComponent.tokenRepositoryProvider.get());
          // Case 6: the token repository is built from the token API, the module-derived value and
          // the plain client; the order-tracking view model also receives it.
          case 6:
            return new token.TokenRepositoryImpl((TokenApi) appComponent.tokenApiProvider.get(), js.b_2.a(AppComponentImpl.getAppModule(appComponent)), (OkHttpClient) appComponent.plainOkHttpClientProvider.get());
          case 7:
            return TokenApiFactory.provide((Retrofit) appComponent.tokenRetrofitProvider.get());
          // Case 8: the token Retrofit pairs the base client (9) with the shared config (12).
          case 8:
            return TokenRetrofitFactory.provide((OkHttpClient) appComponent.baseOkHttpClientProvider.get(), (common.RetrofitConfig) appComponent.retrofitConfigProvider.get());
          // Case 9: the base client is built from the logging interceptor (10) and the common
          // interceptor (11); case 4 reads the same common interceptor field, so both clients use
          // that binding.
          case 9:
            return BaseOkHttpClientFactory.provide((HttpLoggingInterceptor) appComponent.loggingInterceptorProvider.get(), (Interceptor) appComponent.commonInterceptorProvider.get());
          case 10:
            return LoggingInterceptorFactory.provide();
          case 11:
            return CommonInterceptorFactory.provide();
          case 12:
            return RetrofitConfigFactory.provide();
          // Case 13: the plain client takes the logging interceptor but not the common
          // interceptor.
          case 13:
            return PlainOkHttpClientFactory.provide(js.b_2.a(AppComponentImpl.getAppModule(appComponent)), (HttpLoggingInterceptor) appComponent.loggingInterceptorProvider.get());
          // Case 14: the auth interceptor has no inputs, and only case 4 reads it.
          case 14:
            return AuthInterceptorFactory.provide();
          case 15:
            return new appinfo.AppRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (AppApi) appComponent.appApiProvider.get());
          case 16:
            return AppApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          case 17:
            return new app.tips.repository.TipsRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (TipsApi) appComponent.tipsApiProvider.get(), (TipsPayApi) appComponent.tipsPayApiProvider.get());
          case 18:
            return TipsApiFactory.provide((Retrofit) appComponent.tipsRetrofitProvider.get());
          // Case 19: the tips Retrofit has the same inputs as case 3, the authorized client and
          // shared config, but comes from a different factory.
          case 19:
            return TipsRetrofitFactory.provide((OkHttpClient) appComponent.authorizedOkHttpClientProvider.get(), (common.RetrofitConfig) appComponent.retrofitConfigProvider.get());
          case 20:
            return TipsPayApiFactory.provide((Retrofit) appComponent.tipsPayRetrofitProvider.get());
          case 21:
            return TipsPayRetrofitFactory.provide((OkHttpClient) appComponent.authorizedOkHttpClientProvider.get(), (common.RetrofitConfig) appComponent.retrofitConfigProvider.get());
          case 22:
            return new app.order.data.OrderRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (OrderApi) appComponent.orderApiProvider.get());
          case 23:
            return OrderApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          case 24:
            return new app.geocode.GeocodeRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (GeocodeApi) appComponent.geocodeApiProvider.get());
          case 25:
            return GeocodeApiFactory.provide((Retrofit) appComponent.geocodeRetrofitProvider.get());
          // Case 26 is the only Retrofit built from another Retrofit rather than from a client and
          // config.
          case 26:
            return GeocodeRetrofitFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          // Case 27: the order-details repository reads the same order API as cases 22 and 30.
          case 27:
            return new orderdetails.OrderDetailsRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (OrderApi) appComponent.orderApiProvider.get());
          case 28:
            return new account.AccountRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (AccountApi) appComponent.accountApiProvider.get());
          case 29:
            return AccountApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          case 30:
            return new orderstate.OrderStateRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (OrderApi) appComponent.orderApiProvider.get());
          case 31:
            return new favourite.FavouriteRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (FavouriteApi) appComponent.favouriteApiProvider.get());
          case 32:
            return FavouriteApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          case 33:
            return new trips.TripsRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (TripsApi) appComponent.tripsApiProvider.get());
          case 34:
            return TripsApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          case 35:
            return new app.orders.OrdersHistoryRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (OrdersHistoryApi) appComponent.ordersHistoryApiProvider.get());
          case 36:
            return OrdersHistoryApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          case 37:
            return new auth.AuthRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (AuthApi) appComponent.authApiProvider.get());
          case 38:
            return AuthApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          // Case 39: the realtime client needs only the plain client; view models 13, 15, 18, 20
          // and 28 read it.
          case 39:
            return new realtime.RealtimeClientImpl((OkHttpClient) appComponent.plainOkHttpClientProvider.get());
          case 40:
            return new maintenance3.MaintenanceRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (MaintenanceApi) appComponent.maintenanceApiProvider.get());
          case 41:
            return MaintenanceApiFactory.provide((Retrofit) appComponent.maintenanceRetrofitProvider.get());
          case 42:
            return MaintenanceRetrofitFactory.provide((OkHttpClient) appComponent.maintenanceOkHttpClientProvider.get(), (common.RetrofitConfig) appComponent.retrofitConfigProvider.get());
          // Case 43: the maintenance client's only input is the base client (9), not the
          // authorized client of case 4.
          case 43:
            return MaintenanceOkHttpClientFactory.provide((OkHttpClient) appComponent.baseOkHttpClientProvider.get());
          case 44:
            return new notification4.NotificationRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (NotificationApi) appComponent.notificationApiProvider.get());
          case 45:
            return NotificationApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          case 46:
            return new historydetails.HistoryDetailsRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (OrdersHistoryApi) appComponent.ordersHistoryApiProvider.get());
          case 47:
            return new historyitems.HistoryItemsRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (OrdersHistoryApi) appComponent.ordersHistoryApiProvider.get());
          case 48:
            return new promo.PromoRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (PromoApi) appComponent.promoApiProvider.get());
          case 49:
            return PromoApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          // Case 50 takes the API before the helper, unlike most repositories here; case 54 does
          // the same.
          case 50:
            return new app.shuttle.data.ShuttleRepositoryImpl((ShuttleApi) appComponent.shuttleApiProvider.get(), (common.RepositoryHelper) appComponent.repositoryHelperProvider.get());
          case 51:
            return ShuttleApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          case 52:
            return new app.api.TariffRepositoryImpl((common.RepositoryHelper) appComponent.repositoryHelperProvider.get(), (TariffApi) appComponent.tariffApiProvider.get());
          case 53:
            return TariffApiFactory.provide((Retrofit) appComponent.retrofitProvider.get());
          // Case 54: the tips-info repository shares the tips API (18) with case 17, again passing
          // the API first.
          case 54:
            return new tipsinfo.TipsInfoRepositoryImpl((TipsApi) appComponent.tipsApiProvider.get(), (common.RepositoryHelper) appComponent.repositoryHelperProvider.get());
          case 55:
            return TipsHistoryLocalRepositoryFactory.provide((dao.TipsHistoryDao) appComponent.tipsHistoryDaoProvider.get());
          // Case 56 takes the tips-history DAO from the database of case 57; case 59 takes the
          // tips-company DAO from the same database binding.
          case 56:
            return TipsHistoryDaoFactory.provide((GGDatabase) appComponent.databaseProvider.get());
          // Case 57: the database is built from the module-derived value alone.
          case 57:
            return DatabaseFactory.provide(js.b_2.a(AppComponentImpl.getAppModule(appComponent)));
          case 58:
            return TipsCompanyLocalRepositoryFactory.provide((dao.TipsCompanyDao) appComponent.tipsCompanyDaoProvider.get());
          case 59:
            return TipsCompanyDaoFactory.provide((GGDatabase) appComponent.databaseProvider.get());
          // Reached only when a ServiceProvider is created with an id outside 0 to 59; the
          // AssertionError carries that id.
          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained component: sits between the app component and activity components, keeps a reference
   * to the app component, and owns one binding read through b().
   */
  private static final class ActivityRetainedComponentImpl extends RetainedComponent {
    /**
     * Holds ls.a_2.b applied to the id-0 ServiceProvider; b() casts what its get() returns to
     * cs.a_2.
     */
    ls.d_2 retainedModuleProvider;
    private final ActivityRetainedComponentImpl self = this;
    private final AppComponentImpl appComponent;

    /**
     * Stores the app component first, so the provider created in the initializer can be handed it.
     */
    ActivityRetainedComponentImpl(AppComponentImpl appComponent, is.g_2 savedStateHandleHolder) {
      this.appComponent = appComponent;
      initializeActivityRetainedComponent(savedStateHandleHolder);
    }

    /**
     * Creates this component's single binding, id 0.
     */
    private void initializeActivityRetainedComponent(is.g_2 savedStateHandleHolder) {
      retainedModuleProvider = ls.a_2.b(new ServiceProvider(appComponent, self, 0));
    }

    /**
     * Each call returns a new activity-component builder that carries both this retained component
     * and the app component.
     */
    @Override
    public gs.a_2 a() {
      return new ActivityComponentBuilder(appComponent, self);
    }

    /**
     * Returns whatever retainedModuleProvider yields, cast to cs.a_2; a value of another type
     * would throw ClassCastException here.
     */
    @Override
    public cs.a_2 b() {
      return (cs.a_2) retainedModuleProvider.get();
    }

    /**
     * Provider for the retained component's lone binding; 0 is the only id it accepts.
     */
    private static final class ServiceProvider implements ls.d_2 {
      private final AppComponentImpl appComponent;
      private final ActivityRetainedComponentImpl retainedComponent;
      private final int id;

      ServiceProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent, int id) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.id = id;
      }

      /**
       * Any id other than 0 throws AssertionError with that id; id 0 returns is.c_2.a().
       */
      @Override
      public Object get() {
        if (id != 0) {
          throw new AssertionError(id);
        }
        return is.c_2.a();
      }
    }
  }

  /**
   * View-model component, one per ViewModelComponentBuilder.build() call; it maps 32 view-model
   * key names to providers that construct each view model from app-level repositories.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    /**
     * These fields hold bare SwitchingProvider instances, not passed to ls.a_2.b, so each get() on
     * them constructs a new view model; the repositories inside come from the app component's
     * fields.
     */
    ls.d_2 choosePaymentViewModelProvider;
    ls.d_2 promoCodesViewModelProvider;
    ls.d_2 shuttleBookViewModelProvider;
    ls.d_2 shuttleInCityListViewModelProvider;
    ls.d_2 shuttleListViewModelProvider;
    ls.d_2 shuttleRouteViewModelProvider;
    ls.d_2 destinationMapViewModelProvider;
    ls.d_2 tariffsViewModelProvider;
    ls.d_2 syveViaViewModelProvider;
    ls.d_2 tipsCompanyViewModelProvider;
    ls.d_2 addTipViewModelProvider;
    ls.d_2 orderAddressesViewModelProvider;
    ls.d_2 paymentsViewModelProvider;
    ls.d_2 userInfoViewModelProvider;
    ls.d_2 homeViewModelProvider;
    ls.d_2 orderStatusViewModelProvider;
    ls.d_2 settingsViewModelProvider;
    ls.d_2 favoriteAddressesViewModelProvider;
    ls.d_2 tripDetailsViewModelProvider;
    ls.d_2 tripInvoiceViewModelProvider;
    ls.d_2 mainViewModelProvider;
    ls.d_2 ordersHistoryViewModelProvider;
    ls.d_2 loginViewModelProvider;
    ls.d_2 orderTrackingViewModelProvider;
    ls.d_2 maintenanceDetailsViewModelProvider;
    ls.d_2 newOrderViewModelProvider;
    ls.d_2 notificationViewModelProvider;
    ls.d_2 introViewModelProvider;
    ls.d_2 activeOrderViewModelProvider;
    ls.d_2 generalOrdersDetailsViewModelProvider;
    ls.d_2 sharedOrderViewModelProvider;
    ls.d_2 defaultPaymentViewModelProvider;
    private final ViewModelComponentImpl self = this;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl retainedComponent;
    /**
     * The handle given to build(); cases 24, 25 and 27 pass it to the shuttle book, shuttle
     * in-city list and shuttle route view models.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Stores the three references before the initializers run, because the providers created there
     * receive self and later read savedStateHandle through getSavedStateHandle.
     */
    ViewModelComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
        SavedStateHandle savedStateHandle, cs.c_2 viewModelLifecycle) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
      this.savedStateHandle = savedStateHandle;
      initializeViewModelComponent(savedStateHandle, viewModelLifecycle);
      initializeViewModelComponent2(savedStateHandle, viewModelLifecycle);
    }

    /**
     * Static accessor the SwitchingProvider cases use to reach the handle of the component they
     * belong to.
     */
    static SavedStateHandle getSavedStateHandle(ViewModelComponentImpl viewModelComponent) {
      return viewModelComponent.savedStateHandle;
    }

    /**
     * Ids 0 to 24 are assigned here and 25 to 31 in the second initializer; together they cover
     * every case in SwitchingProvider.get().
     */
    private void initializeViewModelComponent(SavedStateHandle savedStateHandle, cs.c_2 viewModelLifecycle) {
      addTipViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 0);
      orderAddressesViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 1);
      paymentsViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 2);
      userInfoViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 3);
      homeViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 4);
      orderStatusViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 5);
      settingsViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 6);
      favoriteAddressesViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 7);
      tripDetailsViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 8);
      tripInvoiceViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 9);
      mainViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 10);
      ordersHistoryViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 11);
      loginViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 12);
      orderTrackingViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 13);
      maintenanceDetailsViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 14);
      newOrderViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 15);
      notificationViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 16);
      introViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 17);
      activeOrderViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 18);
      generalOrdersDetailsViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 19);
      sharedOrderViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 20);
      defaultPaymentViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 21);
      choosePaymentViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 22);
      promoCodesViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 23);
      shuttleBookViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 24);
    }

    /**
     * The remaining seven providers, ids 25 to 31; each assignment stands alone, so the split
     * across two methods does not change the result.
     */
    private void initializeViewModelComponent2(SavedStateHandle savedStateHandle, cs.c_2 viewModelLifecycle) {
      shuttleInCityListViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 25);
      shuttleListViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 26);
      shuttleRouteViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 27);
      destinationMapViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 28);
      tariffsViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 29);
      syveViaViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 30);
      tipsCompanyViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 31);
    }

    /**
     * Maps each BindsKey.keyName to its provider, 32 entries in id order; the 32 passed to
     * hp.u_2.b matches that count, and the result goes through ls.b_2.a before it is returned. A
     * view model added to SwitchingProvider gets no entry here unless a line is added.
     */
    @Override
    public Map a() {
      return ls.b_2.a(hp.u_2.b(32).f(addtip.AddTipViewModelBindsKey.keyName, addTipViewModelProvider)
          .f(orderaddresses.OrderAddressesViewModelBindsKey.keyName, orderAddressesViewModelProvider)
          .f(payments.PaymentsViewModelBindsKey.keyName, paymentsViewModelProvider)
          .f(userinfo.UserInfoViewModelBindsKey.keyName, userInfoViewModelProvider)
          .f(home.HomeViewModelBindsKey.keyName, homeViewModelProvider)
          .f(orderstatus.OrderStatusViewModelBindsKey.keyName, orderStatusViewModelProvider)
          .f(settings.SettingsViewModelBindsKey.keyName, settingsViewModelProvider)
          .f(favorites.FavoriteAddressesViewModelBindsKey.keyName, favoriteAddressesViewModelProvider)
          .f(tripdetails.TripDetailsViewModelBindsKey.keyName, tripDetailsViewModelProvider)
          .f(tripdetails.TripInvoiceViewModelBindsKey.keyName, tripInvoiceViewModelProvider)
          .f(main.MainViewModelBindsKey.keyName, mainViewModelProvider)
          .f(history.OrdersHistoryViewModelBindsKey.keyName, ordersHistoryViewModelProvider)
          .f(login.LoginViewModelBindsKey.keyName, loginViewModelProvider)
          .f(ordertracking.OrderTrackingViewModelBindsKey.keyName, orderTrackingViewModelProvider)
          .f(maintenancedetails.MaintenanceDetailsViewModelBindsKey.keyName, maintenanceDetailsViewModelProvider)
          .f(neworder.NewOrderViewModelBindsKey.keyName, newOrderViewModelProvider)
          .f(notifications.NotificationViewModelBindsKey.keyName, notificationViewModelProvider)
          .f(intro.IntroViewModelBindsKey.keyName, introViewModelProvider)
          .f(activeorder.ActiveOrderViewModelBindsKey.keyName, activeOrderViewModelProvider)
          .f(history.GeneralOrdersDetailsViewModelBindsKey.keyName, generalOrdersDetailsViewModelProvider)
          .f(ordertracking.SharedOrderViewModelBindsKey.keyName, sharedOrderViewModelProvider)
          .f(defaultpayment.DefaultPaymentViewModelBindsKey.keyName, defaultPaymentViewModelProvider)
          .f(choosepayment.ChoosePaymentViewModelBindsKey.keyName, choosePaymentViewModelProvider)
          .f(promocodes.PromoCodesViewModelBindsKey.keyName, promoCodesViewModelProvider)
          .f(ShuttleBookViewModelBindsKey.keyName, shuttleBookViewModelProvider)
          .f(shuttleincity.ShuttleInCityListViewModelBindsKey.keyName, shuttleInCityListViewModelProvider)
          .f(ShuttleListViewModelBindsKey.keyName, shuttleListViewModelProvider)
          .f(shuttleroute.ShuttleRouteViewModelBindsKey.keyName, shuttleRouteViewModelProvider)
          .f(destinationmap.DestinationMapViewModelBindsKey.keyName, destinationMapViewModelProvider)
          .f(tariffs.TariffsViewModelBindsKey.keyName, tariffsViewModelProvider)
          .f(SyveViaViewModelBindsKey.keyName, syveViaViewModelProvider)
          .f(tipscompany.TipsCompanyViewModelBindsKey.keyName, tipsCompanyViewModelProvider).a());
    }

    /**
     * Returns hp.u_2.l() without touching this component's providers.
     */
    @Override
    public Map b() {
      return hp.u_2.l();
    }

    // Creates the view model identified by id.
    private static final class SwitchingProvider implements ls.d_2 {
      private final AppComponentImpl appComponent;
      private final ActivityRetainedComponentImpl retainedComponent;
      private final ViewModelComponentImpl viewModelComponent;
      private final int id;

      /**
       * get() reads the app component for repositories and the view-model component for the
       * saved-state handle.
       */
      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      /**
       * Each call constructs a new view model; repository arguments come from the app component's
       * ls.a_2.b-wrapped fields, so view models from the same app component read repositories
       * through the same provider objects.
       */
      @Override
      public Object get() {
        switch (id) {
          // Case 0: the add-tip view model takes the tips repository (case 17) and the payment
          // repository (case 0).
          case 0:
            return new addtip.AddTipViewModel((app.geo.TipsRepository) appComponent.tipsRepositoryProvider.get(), (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          case 1:
            return new orderaddresses.OrderAddressesViewModel((app.order.data.OrderRepository) appComponent.orderRepositoryProvider.get(), (app.geocode.GeocodeRepository) appComponent.geocodeRepositoryProvider.get(), (orderdetails.OrderDetailsRepository) appComponent.orderDetailsRepositoryProvider.get());
          case 2:
            return new payments.PaymentsViewModel((payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          case 3:
            return new userinfo.UserInfoViewModel((AccountRepository) appComponent.accountRepositoryProvider.get());
          case 4:
            return new home.HomeViewModel((AccountRepository) appComponent.accountRepositoryProvider.get(), (app.geocode.GeocodeRepository) appComponent.geocodeRepositoryProvider.get());
          case 5:
            return new orderstatus.OrderStatusViewModel((orderstate.OrderStateRepository) appComponent.orderStateRepositoryProvider.get(), (app.order.data.OrderRepository) appComponent.orderRepositoryProvider.get());
          case 6:
            return new settings.SettingsViewModel((AccountRepository) appComponent.accountRepositoryProvider.get());
          case 7:
            return new favorites.FavoriteAddressesViewModel((app.favourite.FavouriteRepository) appComponent.favouriteRepositoryProvider.get());
          // Cases 8 and 9 take the same three repositories in the same order: trips, order history
          // and payment.
          case 8:
            return new tripdetails.TripDetailsViewModel((trips.TripsRepository) appComponent.tripsRepositoryProvider.get(), (app.orders.history.OrdersHistoryRepository) appComponent.ordersHistoryRepositoryProvider.get(), (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          case 9:
            return new app.billing.TripInvoiceViewModel((trips.TripsRepository) appComponent.tripsRepositoryProvider.get(), (app.orders.history.OrdersHistoryRepository) appComponent.ordersHistoryRepositoryProvider.get(), (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          case 10:
            return new main.MainViewModel((orderstate.OrderStateRepository) appComponent.orderStateRepositoryProvider.get(), (app.repository2.AppRepository) appComponent.appRepositoryProvider.get(), (AccountRepository) appComponent.accountRepositoryProvider.get());
          case 11:
            return new history.OrdersHistoryViewModel((trips.TripsRepository) appComponent.tripsRepositoryProvider.get());
          case 12:
            return new app.login.LoginViewModel((auth.AuthRepository) appComponent.authRepositoryProvider.get(), (AccountRepository) appComponent.accountRepositoryProvider.get());
          // Case 13 is the only view model given the token repository, alongside the app, realtime
          // and account repositories.
          case 13:
            return new app.ordertracking.OrderTrackingViewModel((app.repository2.AppRepository) appComponent.appRepositoryProvider.get(), (realtime.RealtimeClient) appComponent.realtimeClientProvider.get(), (AccountRepository) appComponent.accountRepositoryProvider.get(),
                (token.TokenRepository) appComponent.tokenRepositoryProvider.get());
          case 14:
            return new maintenancedetails.MaintenanceDetailsViewModel((maintenance3.MaintenanceRepository) appComponent.maintenanceRepositoryProvider.get());
          // Case 15: the new-order view model reads the geocode, realtime, app and order-state
          // repositories in that order.
          case 15:
            return new neworder.NewOrderViewModel((app.geocode.GeocodeRepository) appComponent.geocodeRepositoryProvider.get(), (realtime.RealtimeClient) appComponent.realtimeClientProvider.get(), (app.repository2.AppRepository) appComponent.appRepositoryProvider.get(),
                (orderstate.OrderStateRepository) appComponent.orderStateRepositoryProvider.get());
          case 16:
            return new app.notifications2.NotificationViewModel((notification4.NotificationRepository) appComponent.notificationRepositoryProvider.get());
          // Case 17 takes no arguments, so this view model needs nothing from the app component.
          case 17:
            return new intro.IntroViewModel();
          case 18:
            return new activeorder.ActiveOrderViewModel((orderstate.OrderStateRepository) appComponent.orderStateRepositoryProvider.get(), (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get(), (realtime.RealtimeClient) appComponent.realtimeClientProvider.get());
          case 19:
            return new history.GeneralOrdersDetailsViewModel((app.orders.history.OrdersHistoryRepository) appComponent.ordersHistoryRepositoryProvider.get(), (historydetails.HistoryDetailsRepository) appComponent.historyDetailsRepositoryProvider.get(), (historyitems.HistoryItemsRepository) appComponent.historyItemsRepositoryProvider.get(),
                (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          case 20:
            return new ordertracking.SharedOrderViewModel((orderstate.OrderStateRepository) appComponent.orderStateRepositoryProvider.get(), (realtime.RealtimeClient) appComponent.realtimeClientProvider.get(), (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          case 21:
            return new defaultpayment.DefaultPaymentViewModel((payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          case 22:
            return new choosepayment.ChoosePaymentViewModel((payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          case 23:
            return new promocodes.PromoCodesViewModel((promo.PromoRepository) appComponent.promoRepositoryProvider.get(), (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          // Cases 24, 25 and 27 pass this component's SavedStateHandle; cases 25 and 27 need
          // nothing else.
          case 24:
            return new am.quanoza.main.presentation.shuttle.book.ShuttleBookViewModel((shuttle.ShuttleRepository) appComponent.shuttleRepositoryProvider.get(), ViewModelComponentImpl.getSavedStateHandle(viewModelComponent));
          case 25:
            return new am.quanoza.main.presentation.shuttle.shuttleincity.ShuttleInCityListViewModel(ViewModelComponentImpl.getSavedStateHandle(viewModelComponent));
          case 26:
            return new am.quanoza.main.presentation.shuttle.shuttlelist.ShuttleListViewModel((shuttle.ShuttleRepository) appComponent.shuttleRepositoryProvider.get());
          case 27:
            return new shuttleroute.ShuttleRouteViewModel(ViewModelComponentImpl.getSavedStateHandle(viewModelComponent));
          case 28:
            return new destinationmap.DestinationMapViewModel((realtime.RealtimeClient) appComponent.realtimeClientProvider.get());
          case 29:
            return new tariffs.TariffsViewModel((tariff.TariffRepository) appComponent.tariffRepositoryProvider.get(), (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          // Case 30 takes the order-state, tariff and payment repositories; case 29 takes only
          // tariff and payment.
          case 30:
            return new SyveViaViewModel((orderstate.OrderStateRepository) appComponent.orderStateRepositoryProvider.get(), (tariff.TariffRepository) appComponent.tariffRepositoryProvider.get(), (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
          // Case 31 is the only view model that reads the local tips repositories (cases 55 and
          // 58) and the tips-info repository (54).
          case 31:
            return new tipscompany.TipsCompanyViewModel((tipsinfo.TipsInfoRepository) appComponent.tipsInfoRepositoryProvider.get(), (local.TipsHistoryLocalRepository) appComponent.tipsHistoryLocalRepositoryProvider.get(), (local.TipsCompanyLocalRepository) appComponent.tipsCompanyLocalRepositoryProvider.get());
          // Reached only for an id outside 0 to 31.
          default:
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity component: built through ActivityComponentBuilder; supplies the view-model key map
   * and hands out view-model and fragment builders wired to the same app and retained components.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    private final ActivityComponentImpl self = this;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl retainedComponent;

    /**
     * Stores only the two parent components.
     */
    ActivityComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent, Activity activity) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }

    /**
     * Pairs this component's key map from b() with a new ViewModelComponentBuilder through
     * hs.b_2.a; FragmentComponentImpl.a() forwards here, so fragments get a result built the same
     * way.
     */
    @Override
    public hs.a_2.c_2 a() {
      return hs.b_2.a(b(), new ViewModelComponentBuilder(appComponent, retainedComponent));
    }

    /**
     * Maps each view model's Key.keyName to its KeyProvider.provide() value; the 32 entries name
     * the same view models, in the same order, as ViewModelComponentImpl.a(), so a new view model
     * needs a line in both maps.
     */
    @Override
    public Map b() {
      return ls.b_2.a(hp.u_2.b(32).f(addtip.AddTipViewModelKey.keyName, addtip.AddTipViewModelKeyProvider.provide())
          .f(orderaddresses.OrderAddressesViewModelKey.keyName, orderaddresses.OrderAddressesViewModelKeyProvider.provide())
          .f(payments.PaymentsViewModelKey.keyName, payments.PaymentsViewModelKeyProvider.provide())
          .f(userinfo.UserInfoViewModelKey.keyName, userinfo.UserInfoViewModelKeyProvider.provide())
          .f(home.HomeViewModelKey.keyName, home.HomeViewModelKeyProvider.provide())
          .f(orderstatus.OrderStatusViewModelKey.keyName, orderstatus.OrderStatusViewModelKeyProvider.provide())
          .f(settings.SettingsViewModelKey.keyName, settings.SettingsViewModelKeyProvider.provide())
          .f(favorites.FavoriteAddressesViewModelKey.keyName, favorites.FavoriteAddressesViewModelKeyProvider.provide())
          .f(tripdetails.TripDetailsViewModelKey.keyName, tripdetails.TripDetailsViewModelKeyProvider.provide())
          .f(tripdetails.TripInvoiceViewModelKey.keyName, tripdetails.TripInvoiceViewModelKeyProvider.provide())
          .f(main.MainViewModelKey.keyName, main.MainViewModelKeyProvider.provide())
          .f(history.OrdersHistoryViewModelKey.keyName, history.OrdersHistoryViewModelKeyProvider.provide())
          .f(login.LoginViewModelKey.keyName, login.LoginViewModelKeyProvider.provide())
          .f(ordertracking.OrderTrackingViewModelKey.keyName, ordertracking.OrderTrackingViewModelKeyProvider.provide())
          .f(maintenancedetails.MaintenanceDetailsViewModelKey.keyName, maintenancedetails.MaintenanceDetailsViewModelKeyProvider.provide())
          .f(neworder.NewOrderViewModelKey.keyName, neworder.NewOrderViewModelKeyProvider.provide())
          .f(notifications.NotificationViewModelKey.keyName, notifications.NotificationViewModelKeyProvider.provide())
          .f(intro.IntroViewModelKey.keyName, intro.IntroViewModelKeyProvider.provide())
          .f(activeorder.ActiveOrderViewModelKey.keyName, activeorder.ActiveOrderViewModelKeyProvider.provide())
          .f(history.GeneralOrdersDetailsViewModelKey.keyName, history.GeneralOrdersDetailsViewModelKeyProvider.provide())
          .f(ordertracking.SharedOrderViewModelKey.keyName, ordertracking.SharedOrderViewModelKeyProvider.provide())
          .f(defaultpayment.DefaultPaymentViewModelKey.keyName, defaultpayment.DefaultPaymentViewModelKeyProvider.provide())
          .f(choosepayment.ChoosePaymentViewModelKey.keyName, choosepayment.ChoosePaymentViewModelKeyProvider.provide())
          .f(promocodes.PromoCodesViewModelKey.keyName, promocodes.PromoCodesViewModelKeyProvider.provide())
          .f(ShuttleBookViewModelKey.keyName, ShuttleBookViewModelKeyProvider.provide())
          .f(shuttleincity.ShuttleInCityListViewModelKey.keyName, shuttleincity.ShuttleInCityListViewModelKeyProvider.provide())
          .f(ShuttleListViewModelKey.keyName, ShuttleListViewModelKeyProvider.provide())
          .f(shuttleroute.ShuttleRouteViewModelKey.keyName, shuttleroute.ShuttleRouteViewModelKeyProvider.provide())
          .f(destinationmap.DestinationMapViewModelKey.keyName, destinationmap.DestinationMapViewModelKeyProvider.provide())
          .f(tariffs.TariffsViewModelKey.keyName, tariffs.TariffsViewModelKeyProvider.provide())
          .f(SyveViaViewModelKey.keyName, SyveViaViewModelKeyProvider.provide())
          .f(tipscompany.TipsCompanyViewModelKey.keyName, tipscompany.TipsCompanyViewModelKeyProvider.provide()).a());
    }

    /**
     * MainActivity receives no fields from this component.
     */
    @Override
    public void injectMainActivity(MainActivity activity) {}

    /**
     * Each call returns a new view-model builder carrying the app and retained components; the
     * SavedStateHandle and lifecycle still have to be supplied before build().
     */
    @Override
    public gs.d_2 d() {
      return new ViewModelComponentBuilder(appComponent, retainedComponent);
    }

    /**
     * Each call returns a new fragment builder carrying this activity component, through which
     * fragments reach the key map.
     */
    @Override
    public gs.c_2 e() {
      return new FragmentComponentBuilder(appComponent, retainedComponent, self);
    }
  }

  /**
   * Fragment component: created through FragmentComponentBuilder; it sets fields only on
   * ShuttleBookFragment and otherwise exposes the app repository and the activity's view-model
   * setup.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final FragmentComponentImpl self = this;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl retainedComponent;
    private final ActivityComponentImpl activityComponent;

    /**
     * Keeps the three parent components; the fragment argument is passed in by the builder but not
     * stored.
     */
    FragmentComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragment) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
      this.activityComponent = activityComponent;
    }

    /**
     * Sets the payment repository on the fragment through ShuttleBookFragmentInjector, using the
     * app component's wrapped payment provider, and returns the same fragment.
     */
    private ShuttleBookFragment injectShuttleBookFragmentFields(ShuttleBookFragment fragment) {
      shuttlebook.ShuttleBookFragmentInjector.injectPaymentRepository(fragment, (payment.PaymentRepository) appComponent.paymentRepositoryProvider.get());
      return fragment;
    }

    /**
     * Empty bodies like this one mean those fragments and sheets receive no fields from this
     * component; ShuttleBookFragment is the only one that gets a field.
     */
    @Override
    public void injectSingleAddressFragment(SingleAddressFragment fragment) {}

    @Override
    public void injectEditTextBottomSheet(EditTextBottomSheet sheet) {}

    @Override
    public void injectTipsFragment(TipsFragment fragment) {}

    @Override
    public void injectTariffsFragment(TariffsFragment fragment) {}

    @Override
    public void injectAboutFragment(AboutFragment fragment) {}

    @Override
    public void injectOrderAddressesFragment(OrderAddressesFragment fragment) {}

    /**
     * Reads the app repository (case 15) from the app component on every call.
     */
    @Override
    public app.repository2.AppRepository getAppRepository() {
      return (app.repository2.AppRepository) appComponent.appRepositoryProvider.get();
    }

    @Override
    public void injectShuttleInCityListFragment(ShuttleInCityListFragment fragment) {}

    @Override
    public void injectPaymentAddMethodBottomSheetFragment(PaymentAddMethodBottomSheetFragment fragment) {}

    /**
     * Delegates to the helper above and drops its return value, which is the same fragment.
     */
    @Override
    public void injectShuttleBookFragment(ShuttleBookFragment fragment) {
      injectShuttleBookFragmentFields(fragment);
    }

    @Override
    public void injectOrdersHistoryFragment(OrdersHistoryFragment fragment) {}

    @Override
    public void injectNewOrderFragment(NewOrderFragment fragment) {}

    @Override
    public void injectNavigationFragment(NavigationFragment fragment) {}

    @Override
    public void injectOnboardingBottomSheetFragment(OnboardingBottomSheetFragment fragment) {}

    @Override
    public void injectEditOrderAddressesFragment(EditOrderAddressesFragment fragment) {}

    @Override
    public void injectIntroSliderPageFragment(IntroSliderPageFragment fragment) {}

    @Override
    public void injectChooseAddressDetailsBottomSheetFragment(ChooseAddressDetailsBottomSheetFragment fragment) {}

    @Override
    public void injectPromoCodesFragment(PromoCodesFragment fragment) {}

    @Override
    public void injectPaymentProfileDetailsFragment(PaymentProfileDetailsFragment fragment) {}

    @Override
    public void injectDeleteAccountBottomSheet(DeleteAccountBottomSheet sheet) {}

    @Override
    public void injectMaintenanceDetailsFragment(MaintenanceDetailsFragment fragment) {}

    @Override
    public void injectShuttleRouteMapFragment(ShuttleRouteMapFragment fragment) {}

    @Override
    public void injectGeneralOrdersDetailsFragment(GeneralOrdersDetailsFragment fragment) {}

    @Override
    public void injectFeedbackBottomSheetFragment(FeedbackBottomSheetFragment fragment) {}

    /**
     * Forwards to the activity component, so a fragment's view-model setup uses its activity's key
     * map and a new ViewModelComponentBuilder on each call.
     */
    @Override
    public hs.a_2.c_2 a() {
      return activityComponent.a();
    }

    @Override
    public void injectInvoiceBottomSheetDialog(InvoiceBottomSheetDialog dialog) {}

    @Override
    public void injectDestinationMapFragment(DestinationMapFragment fragment) {}

    @Override
    public void injectEditUserInfoFragment(EditUserInfoFragment fragment) {}

    @Override
    public void injectHomeFragment(HomeFragment fragment) {}

    @Override
    public void injectLoginFragment(LoginFragment fragment) {}

    @Override
    public void injectAddPromoBottomSheetFragment(AddPromoBottomSheetFragment fragment) {}

    @Override
    public void injectOrderCancelReasonBottomSheetFragment(OrderCancelReasonBottomSheetFragment fragment) {}

    @Override
    public void injectSyveViaFragment(SyveViaFragment fragment) {}

    @Override
    public void injectIntroSlideWebViewPageFragment(IntroSlideWebViewPageFragment fragment) {}

    @Override
    public void injectSmsVerificationFragment(SmsVerificationFragment fragment) {}

    /**
     * A separate method for the EditTextBottomSheet in the privovan package; the shared
     * bottom-sheet type with the same simple name is handled by injectEditTextBottomSheet.
     */
    @Override
    public void injectPayEditTextBottomSheet(am.quanoza.main.presentation.privovan.EditTextBottomSheet sheet) {}

    @Override
    public void injectPaymentListBottomSheetFragment(PaymentListBottomSheetFragment fragment) {}

    @Override
    public void injectTipsDetailsFragment(TipsDetailsFragment fragment) {}

    @Override
    public void injectOrderFragment(OrderFragment fragment) {}

    @Override
    public void injectPaymentsFragment(PaymentsFragment fragment) {}

    @Override
    public void injectPurposeReasonListBottomSheetFragment(PurposeReasonListBottomSheetFragment fragment) {}

    @Override
    public void injectMicroMobilityDetailsFragment(MicroMobilityDetailsFragment fragment) {}

    @Override
    public void injectTipsCompanyDetailsFragment(TipsCompanyDetailsFragment fragment) {}

    @Override
    public void injectAddTipBottomSheet(AddTipBottomSheet sheet) {}

    @Override
    public void injectShuttleListFragment(ShuttleListFragment fragment) {}

    @Override
    public void injectSharedOrderFragment(SharedOrderFragment fragment) {}

    @Override
    public void injectNotificationFragment(NotificationFragment fragment) {}

    @Override
    public void injectFavoriteAddressesFragment(FavoriteAddressesFragment fragment) {}

    @Override
    public void injectDefaultPaymentFragment(DefaultPaymentFragment fragment) {}

    @Override
    public void injectChoosePaymentBottomSheetDialog(ChoosePaymentBottomSheetDialog dialog) {}
  }

  /**
   * Collects the SavedStateHandle and view-model lifecycle that ViewModelComponentImpl needs; both
   * are set through a(...) and b(...) before build().
   */
  private static final class ViewModelComponentBuilder implements gs.d_2 {
    /**
     * Both value fields stay null until their setters run.
     */
    private SavedStateHandle savedStateHandle;
    private cs.c_2 viewModelLifecycle;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl retainedComponent;

    /**
     * Passes each value and its class to ls.c_2.a, then creates a component; a builder reused for
     * several build() calls yields separate components sharing the same handle.
     */
    @Override
    public ViewModelComponent build() {
      ls.c_2.a(savedStateHandle, SavedStateHandle.class);
      ls.c_2.a(viewModelLifecycle, cs.c_2.class);
      return new ViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
    }

    /**
     * Stores what ls.c_2.b returns for the handle and returns this builder for chaining; a later
     * call replaces the earlier handle.
     */
    @Override
    public ViewModelComponentBuilder a(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = (SavedStateHandle) ls.c_2.b(savedStateHandle);
      return this;
    }

    /**
     * Same pattern for the lifecycle value: stored after ls.c_2.b, replaced by a later call.
     */
    @Override
    public ViewModelComponentBuilder b(cs.c_2 viewModelLifecycle) {
      this.viewModelLifecycle = (cs.c_2) ls.c_2.b(viewModelLifecycle);
      return this;
    }

    /**
     * Private, so builders come only from ActivityComponentImpl.d() and a(), each starting with no
     * handle and no lifecycle.
     */
    private ViewModelComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }
  }

  /**
   * Collects the Fragment for a FragmentComponentImpl whose parent components are fixed when the
   * builder is made.
   */
  private static final class FragmentComponentBuilder implements gs.c_2 {
    private Fragment fragmentInstance;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl retainedComponent;
    private final ActivityComponentImpl activityComponent;

    /**
     * Hands the fragment and its class to ls.c_2.a, then builds a component under this builder's
     * activity component.
     */
    @Override
    public FragmentComponent build() {
      ls.c_2.a(fragmentInstance, Fragment.class);
      return new FragmentComponentImpl(appComponent, retainedComponent, activityComponent, fragmentInstance);
    }

    /**
     * Stores what ls.c_2.b returns and returns this builder; calling it again replaces the
     * fragment.
     */
    @Override
    public FragmentComponentBuilder a(Fragment fragment) {
      this.fragmentInstance = (Fragment) ls.c_2.b(fragment);
      return this;
    }

    /**
     * Private; ActivityComponentImpl.e() creates one per call.
     */
    private FragmentComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
      this.activityComponent = activityComponent;
    }
  }

  /**
   * Collects the Activity for an ActivityComponentImpl under one retained component.
   */
  private static final class ActivityComponentBuilder implements gs.a_2 {
    private Activity activity;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl retainedComponent;

    /**
     * Stores what ls.c_2.b returns for the activity and returns this builder for chaining.
     */
    @Override
    public ActivityComponentBuilder a(Activity activity) {
      this.activity = (Activity) ls.c_2.b(activity);
      return this;
    }

    /**
     * Hands the activity and its class to ls.c_2.a, then builds the component; each call gives a
     * new component sharing the same parents.
     */
    @Override
    public ActivityComponent build() {
      ls.c_2.a(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, retainedComponent, activity);
    }

    /**
     * Private; created by ActivityRetainedComponentImpl.a().
     */
    private ActivityComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }
  }

  /**
   * Collects the holder needed to start a retained component under this app component.
   */
  private static final class ActivityRetainedComponentBuilder implements gs.b_2 {
    private is.g_2 savedStateHandleHolder;
    private final AppComponentImpl appComponent;

    /**
     * Hands the holder and its class to ls.c_2.a, then builds a retained component with its own
     * id-0 provider.
     */
    @Override
    public RetainedComponent build() {
      ls.c_2.a(savedStateHandleHolder, is.g_2.class);
      return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
    }

    /**
     * Stores what ls.c_2.b returns for the holder and returns this builder.
     */
    @Override
    public ActivityRetainedComponentBuilder a(is.g_2 savedStateHandleHolder) {
      this.savedStateHandleHolder = (is.g_2) ls.c_2.b(savedStateHandleHolder);
      return this;
    }

    /**
     * Private; created by AppComponentImpl.c().
     */
    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }
}
