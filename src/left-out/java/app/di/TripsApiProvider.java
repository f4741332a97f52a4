/*
 * Supplies the TripsApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.TripsApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class TripsApiProvider implements Factory {

  public static TripsApi provideTripsApi(Retrofit retrofit) {

    return (TripsApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.tripsApi(
                retrofit
            )
        );
  }
}
