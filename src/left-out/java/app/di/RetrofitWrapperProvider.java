/*
 * Passes a Retrofit through Providers.INSTANCE.retrofitWrapper and returns the resulting Retrofit,
 * throwing if that result is null.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class RetrofitWrapperProvider implements Factory {

  public static Retrofit provideRetrofitWrapper(Retrofit retrofit) {

    return (Retrofit)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.retrofitWrapper(
                retrofit
            )
        );
  }
}
