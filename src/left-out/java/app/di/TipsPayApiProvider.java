/*
 * Supplies the TipsPayApi that Providers.INSTANCE builds from the injected Retrofit. It throws
 * through Dagger's null check if the result is null.
 */
package app.di;

import am.quanoza.main.data.network.api.TipsPayApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class TipsPayApiProvider implements Factory {

  public static TipsPayApi provideTipsPayApi(Retrofit retrofit) {

    return (TipsPayApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.tipsPayApi(
                retrofit
            )
        );
  }
}
