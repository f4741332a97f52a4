/*
 * Builds the primary Retrofit from an OkHttpClient and the ClientConfig through
 * Providers.INSTANCE. The other Retrofit factories take the same two inputs but each calls its own
 * Providers method.
 */
package app.di;

import app.auth.ClientConfig;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class PrimaryRetrofitProvider implements Factory {

  public static Retrofit providePrimaryRetrofit(OkHttpClient client, ClientConfig clientConfig) {

    return (Retrofit)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.primaryRetrofit(
                client,
                clientConfig
            )
        );
  }
}
