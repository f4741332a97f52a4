package app.di;

import am.quanoza.main.data.network.api.AccountApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for an AccountApi.
 */
public abstract class AccountApiProvider implements ProvidesModule {

  public static AccountApi provideAccountApi(Retrofit retrofit) {

    // The cast is checked only at run time, so a result of another type throws ClassCastException.
    return (AccountApi)
        ProviderLocator.get(
            Providers.INSTANCE.accountApi(
                retrofit
            )
        );
  }
}
