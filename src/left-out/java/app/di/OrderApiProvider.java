/*
 * Supplies the OrderApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.OrderApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class OrderApiProvider implements Factory {

  public static OrderApi provideOrderApi(Retrofit retrofit) {

    return (OrderApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.orderApi(
                retrofit
            )
        );
  }
}
