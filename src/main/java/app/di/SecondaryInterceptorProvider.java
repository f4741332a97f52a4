package app.di;

import inject.ProviderLocator;
import inject.ProvidesModule;

import okhttp3.Interceptor;

/**
 * Returns the same type as InterceptorProvider, so the two are distinguished only by the method
 * called.
 */
public abstract class SecondaryInterceptorProvider implements ProvidesModule {

  public static Interceptor provideSecondaryInterceptor() {

    // No arguments are passed; the cast to Interceptor is checked only at run time.
    return (Interceptor)
        ProviderLocator.get(
            Providers.INSTANCE.secondaryInterceptor(
            )
        );
  }
}
