package app.di;

import am.quanoza.main.data.network.api.TariffApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for a TariffApi.
 */
public abstract class TariffApiProvider implements ProvidesModule {

  public static TariffApi provideTariffApi(Retrofit retrofit) {

    // The retrofit argument is forwarded unchanged, and the cast to TariffApi is checked only at
    // run time.
    return (TariffApi)
        ProviderLocator.get(
            Providers.INSTANCE.tariffApi(
                retrofit
            )
        );
  }
}
