package app.di;

import am.quanoza.main.data.network.api.OrderApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for an OrderApi.
 */
public abstract class OrderApiProvider implements ProvidesModule {

  public static OrderApi provideOrderApi(Retrofit retrofit) {

    // The cast is checked only at run time, so a result of another type throws ClassCastException.
    return (OrderApi)
        ProviderLocator.get(
            Providers.INSTANCE.orderApi(
                retrofit
            )
        );
  }
}
