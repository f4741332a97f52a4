/*
 * Passes one OkHttpClient through Providers.INSTANCE.okHttpClient and returns what it yields,
 * after Dagger checks that the result is non-null.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientProvider implements Factory {

  public static OkHttpClient provideOkHttpClient(OkHttpClient client) {

    return (OkHttpClient)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.okHttpClient(
                client
            )
        );
  }
}
