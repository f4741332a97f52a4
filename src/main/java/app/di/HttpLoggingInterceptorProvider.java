package app.di;

import inject.ProviderLocator;
import inject.ProvidesModule;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies the HttpLoggingInterceptor that the logging and context client providers take.
 */
public abstract class HttpLoggingInterceptorProvider implements ProvidesModule {

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {

    // No arguments are passed; the cast is checked only at run time.
    return (HttpLoggingInterceptor)
        ProviderLocator.get(
            Providers.INSTANCE.httpLoggingInterceptor(
            )
        );
  }
}
