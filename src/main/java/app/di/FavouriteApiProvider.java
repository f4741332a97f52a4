package app.di;

import am.quanoza.main.data.network.api.FavouriteApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for a FavouriteApi.
 */
public abstract class FavouriteApiProvider implements ProvidesModule {

  public static FavouriteApi provideFavouriteApi(Retrofit retrofit) {

    // The cast is checked only at run time, so a result of another type throws ClassCastException.
    return (FavouriteApi)
        ProviderLocator.get(
            Providers.INSTANCE.favouriteApi(
                retrofit
            )
        );
  }
}
