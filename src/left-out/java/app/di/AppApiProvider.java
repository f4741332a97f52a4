/*
 * Supplies the AppApi that Providers.INSTANCE creates from the given Retrofit. It fails with an
 * exception if that call returns null.
 */
package app.di;

import am.quanoza.main.data.network.api.AppApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class AppApiProvider implements Factory {

  public static AppApi provideAppApi(Retrofit retrofit) {

    return (AppApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.appApi(
                retrofit
            )
        );
  }
}
