package app.di;

import am.quanoza.main.data.network.api.TokenApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for a TokenApi.
 */
public abstract class TokenApiProvider implements ProvidesModule {

  public static TokenApi provideTokenApi(Retrofit retrofit) {

    // The retrofit argument is forwarded unchanged, and the TokenApi cast is checked only at run
    // time.
    return (TokenApi)
        ProviderLocator.get(
            Providers.INSTANCE.tokenApi(
                retrofit
            )
        );
  }
}
