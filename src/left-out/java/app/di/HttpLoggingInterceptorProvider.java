/*
 * Supplies the HttpLoggingInterceptor created by Providers.INSTANCE with no inputs. Both
 * OkHttpClient factories here that take a logging interceptor accept this type, and a null result
 * throws.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpLoggingInterceptorProvider implements Factory {

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {

    return (HttpLoggingInterceptor)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.httpLoggingInterceptor(
            )
        );
  }
}
