package app.di;

import am.quanoza.main.data.network.api.OrdersHistoryApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for an OrdersHistoryApi.
 */
public abstract class OrdersHistoryApiProvider implements ProvidesModule {

  public static OrdersHistoryApi provideOrdersHistoryApi(Retrofit retrofit) {

    // The retrofit argument is forwarded unchanged, and the OrdersHistoryApi cast is checked only
    // at run time.
    return (OrdersHistoryApi)
        ProviderLocator.get(
            Providers.INSTANCE.ordersHistoryApi(
                retrofit
            )
        );
  }
}
