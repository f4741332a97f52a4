/*
 * Hands Dagger the AccountApi that Providers.INSTANCE builds from the injected Retrofit.
 * checkNotNullFromProvides throws instead of letting a null result be injected.
 */
package app.di;

import am.quanoza.main.data.network.api.AccountApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class AccountApiProvider implements Factory {

  public static AccountApi provideAccountApi(Retrofit retrofit) {

    return (AccountApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.accountApi(
                retrofit
            )
        );
  }
}
