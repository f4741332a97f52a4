/*
 * Supplies the AuthApi that Providers.INSTANCE creates from the given Retrofit. It fails with an
 * exception if that call returns null.
 */
package app.di;

import am.quanoza.main.data.network.api.AuthApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class AuthApiProvider implements Factory {

  public static AuthApi provideAuthApi(Retrofit retrofit) {

    return (AuthApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.authApi(
                retrofit
            )
        );
  }
}
