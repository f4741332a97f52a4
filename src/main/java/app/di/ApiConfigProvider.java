package app.di;

import app.auth.ClientConfig;

import inject.ProviderLocator;
import inject.ProvidesModule;

/**
 * Supplies the ClientConfig that each Retrofit provider takes as its second argument.
 */
public abstract class ApiConfigProvider implements ProvidesModule {

  public static ClientConfig provideApiConfig() {

    // No arguments are passed; the cast to ClientConfig is checked only at run time.
    return (ClientConfig)
        ProviderLocator.get(
            Providers.INSTANCE.apiConfig(
            )
        );
  }
}
