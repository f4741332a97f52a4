/*
 * Supplies the ShuttleApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.ShuttleApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class ShuttleApiProvider implements Factory {

  public static ShuttleApi provideShuttleApi(Retrofit retrofit) {

    return (ShuttleApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.shuttleApi(
                retrofit
            )
        );
  }
}
