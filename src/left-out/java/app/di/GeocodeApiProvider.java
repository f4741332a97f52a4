/*
 * Supplies the GeocodeApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.GeocodeApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class GeocodeApiProvider implements Factory {

  public static GeocodeApi provideGeocodeApi(Retrofit retrofit) {

    return (GeocodeApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.geocodeApi(
                retrofit
            )
        );
  }
}
