/*
 * Builds an OkHttpClient from the logging interceptor and a plain Interceptor through
 * Providers.INSTANCE, passing them in that order. The returned client goes through Dagger's null
 * check before injection.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LoggingOkHttpClientProvider implements Factory {

  public static OkHttpClient provideLoggingOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      Interceptor interceptor) {

    return (OkHttpClient)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.loggingOkHttpClient(
                loggingInterceptor,
                interceptor
            )
        );
  }
}
