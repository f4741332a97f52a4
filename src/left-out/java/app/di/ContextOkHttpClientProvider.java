/*
 * Produces an OkHttpClient from the Android Context and the logging interceptor by delegating to
 * Providers.INSTANCE, passing both in that order. A null client makes checkNotNullFromProvides
 * throw.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class ContextOkHttpClientProvider implements Factory {

  public static OkHttpClient provideContextOkHttpClient(Context context,
      HttpLoggingInterceptor loggingInterceptor) {

    return (OkHttpClient)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.contextOkHttpClient(
                context,
                loggingInterceptor
            )
        );
  }
}
