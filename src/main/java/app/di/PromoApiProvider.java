package app.di;

import am.quanoza.main.data.network.api.PromoApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for a PromoApi.
 */
public abstract class PromoApiProvider implements ProvidesModule {

  public static PromoApi providePromoApi(Retrofit retrofit) {

    // The cast is checked only at run time, so a result of another type throws ClassCastException.
    return (PromoApi)
        ProviderLocator.get(
            Providers.INSTANCE.promoApi(
                retrofit
            )
        );
  }
}
