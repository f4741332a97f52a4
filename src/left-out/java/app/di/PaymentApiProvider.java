/*
 * Supplies the PaymentApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.PaymentApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class PaymentApiProvider implements Factory {

  public static PaymentApi providePaymentApi(Retrofit retrofit) {

    return (PaymentApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.paymentApi(
                retrofit
            )
        );
  }
}
