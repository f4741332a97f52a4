/*
 * Supplies the TariffApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.TariffApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class TariffApiProvider implements Factory {

  public static TariffApi provideTariffApi(Retrofit retrofit) {

    return (TariffApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.tariffApi(
                retrofit
            )
        );
  }
}
