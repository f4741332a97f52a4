/*
 * Supplies the FavouriteApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.FavouriteApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class FavouriteApiProvider implements Factory {

  public static FavouriteApi provideFavouriteApi(Retrofit retrofit) {

    return (FavouriteApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.favouriteApi(
                retrofit
            )
        );
  }
}
