/*
 * Builds the OkHttp Authenticator from the injected HttpConfig through Providers.INSTANCE. The
 * result passes through Dagger's null check before it is returned.
 */
package app.di;

import auth.HttpConfig;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.Authenticator;

public abstract class AuthenticatorProvider implements Factory {

  public static Authenticator provideAuthenticator(HttpConfig httpConfig) {

    return (Authenticator)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.authenticator(
                httpConfig
            )
        );
  }
}
