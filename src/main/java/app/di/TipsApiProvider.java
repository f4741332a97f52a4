package app.di;

import am.quanoza.main.data.network.api.TipsApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for a TipsApi.
 */
public abstract class TipsApiProvider implements ProvidesModule {

  public static TipsApi provideTipsApi(Retrofit retrofit) {

    // The cast is checked only at run time, so a result of another type throws ClassCastException.
    return (TipsApi)
        ProviderLocator.get(
            Providers.INSTANCE.tipsApi(
                retrofit
            )
        );
  }
}
