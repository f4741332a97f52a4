package app.di;

import am.quanoza.main.data.network.api.PaymentApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for a PaymentApi.
 */
public abstract class PaymentApiProvider implements ProvidesModule {

  public static PaymentApi providePaymentApi(Retrofit retrofit) {

    // The cast is checked only at run time, so a result of another type throws ClassCastException.
    return (PaymentApi)
        ProviderLocator.get(
            Providers.INSTANCE.paymentApi(
                retrofit
            )
        );
  }
}
