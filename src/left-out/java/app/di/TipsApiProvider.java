/*
 * Supplies the TipsApi that Providers.INSTANCE builds from the injected Retrofit. It fails with an
 * exception if that call returns null.
 */
package app.di;

import am.quanoza.main.data.network.api.TipsApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class TipsApiProvider implements Factory {

  public static TipsApi provideTipsApi(Retrofit retrofit) {

    return (TipsApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.tipsApi(
                retrofit
            )
        );
  }
}
