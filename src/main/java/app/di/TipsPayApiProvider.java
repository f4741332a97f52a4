package app.di;

import am.quanoza.main.data.network.api.TipsPayApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Kept separate from TipsApiProvider; both take a Retrofit but call different Providers methods.
 */
public abstract class TipsPayApiProvider implements ProvidesModule {

  public static TipsPayApi provideTipsPayApi(Retrofit retrofit) {

    // The cast is checked only at run time, so a result of another type throws ClassCastException.
    return (TipsPayApi)
        ProviderLocator.get(
            Providers.INSTANCE.tipsPayApi(
                retrofit
            )
        );
  }
}
