package app.di;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Input and output are both Retrofit, so callers should not assume the returned instance is the
 * argument.
 */
public abstract class RetrofitWrapperProvider implements ProvidesModule {

  public static Retrofit provideRetrofitWrapper(Retrofit retrofit) {

    // The cast is checked only at run time, and a null result passes through it unchanged.
    return (Retrofit)
        ProviderLocator.get(
            Providers.INSTANCE.retrofitWrapper(
                retrofit
            )
        );
  }
}
