/*
 * Assembles an OkHttpClient from an Authenticator, two Interceptors and an existing OkHttpClient
 * by delegating to Providers.INSTANCE.okHttpClientChain. The interceptors fill separate positional
 * slots, so their order matters, and a null result throws.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class OkHttpClientChainProvider implements Factory {

  public static OkHttpClient provideOkHttpClientChain(Authenticator authenticator, Interceptor firstInterceptor,
      Interceptor secondInterceptor, OkHttpClient client) {

    return (OkHttpClient)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.okHttpClientChain(
                authenticator,
                firstInterceptor,
                secondInterceptor,
                client
            )
        );
  }
}
