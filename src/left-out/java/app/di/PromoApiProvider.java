/*
 * Supplies the PromoApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.PromoApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class PromoApiProvider implements Factory {

  public static PromoApi providePromoApi(Retrofit retrofit) {

    return (PromoApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.promoApi(
                retrofit
            )
        );
  }
}
