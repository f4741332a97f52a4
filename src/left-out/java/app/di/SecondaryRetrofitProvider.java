/*
 * Builds the secondary Retrofit from an OkHttpClient and the ClientConfig through
 * Providers.INSTANCE.secondaryRetrofit. A null result makes checkNotNullFromProvides throw instead
 * of injecting it.
 */
package app.di;

import app.auth.ClientConfig;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class SecondaryRetrofitProvider implements Factory {

  public static Retrofit provideSecondaryRetrofit(OkHttpClient client, ClientConfig clientConfig) {

    return (Retrofit)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.secondaryRetrofit(
                client,
                clientConfig
            )
        );
  }
}
