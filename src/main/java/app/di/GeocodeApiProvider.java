package app.di;

import am.quanoza.main.data.network.api.GeocodeApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for a GeocodeApi.
 */
public abstract class GeocodeApiProvider implements ProvidesModule {

  public static GeocodeApi provideGeocodeApi(Retrofit retrofit) {

    // The cast is checked only at run time, so a result of another type throws ClassCastException.
    return (GeocodeApi)
        ProviderLocator.get(
            Providers.INSTANCE.geocodeApi(
                retrofit
            )
        );
  }
}
