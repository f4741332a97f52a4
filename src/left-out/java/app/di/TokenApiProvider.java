/*
 * Supplies the TokenApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.TokenApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class TokenApiProvider implements Factory {

  public static TokenApi provideTokenApi(Retrofit retrofit) {

    return (TokenApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.tokenApi(
                retrofit
            )
        );
  }
}
