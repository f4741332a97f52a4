/*
 * Supplies the OrdersHistoryApi that Providers.INSTANCE builds from the injected Retrofit.
 * Dagger's provides null check throws if that call returns null.
 */
package app.di;

import am.quanoza.main.data.network.api.OrdersHistoryApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class OrdersHistoryApiProvider implements Factory {

  public static OrdersHistoryApi provideOrdersHistoryApi(Retrofit retrofit) {

    return (OrdersHistoryApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.ordersHistoryApi(
                retrofit
            )
        );
  }
}
