package app.di;

import inject.ProviderLocator;
import inject.ProvidesModule;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Combines an authenticator, two interceptors and a base client into one OkHttpClient result.
 */
public abstract class OkHttpClientChainProvider implements ProvidesModule {

  /**
   * Both interceptors share one type, so swapping them still compiles and silently changes which
   * is passed first.
   */
  public static OkHttpClient provideOkHttpClientChain(Authenticator authenticator, Interceptor firstInterceptor,
      Interceptor secondInterceptor, OkHttpClient client) {

    // All four arguments are forwarded in declared order, and the cast is checked only at run
    // time.
    return (OkHttpClient)
        ProviderLocator.get(
            Providers.INSTANCE.okHttpClientChain(
                authenticator,
                firstInterceptor,
                secondInterceptor,
                client
            )
        );
  }
}
