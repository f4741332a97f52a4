/*
 * Supplies a second Interceptor from Providers.INSTANCE, separate from the one InterceptorProvider
 * returns. Dagger's check rejects a null result.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.Interceptor;

public abstract class SecondaryInterceptorProvider implements Factory {

  public static Interceptor provideSecondaryInterceptor() {

    return (Interceptor)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.secondaryInterceptor(
            )
        );
  }
}
