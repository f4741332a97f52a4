package app.di;

import auth.HttpConfig;

import inject.ProviderLocator;
import inject.ProvidesModule;

import okhttp3.Authenticator;

/**
 * This is the one provider that takes an HttpConfig rather than a Retrofit or client.
 */
public abstract class AuthenticatorProvider implements ProvidesModule {

  public static Authenticator provideAuthenticator(HttpConfig httpConfig) {

    // httpConfig is forwarded unchanged; the cast to Authenticator is checked only at run time.
    return (Authenticator)
        ProviderLocator.get(
            Providers.INSTANCE.authenticator(
                httpConfig
            )
        );
  }
}
