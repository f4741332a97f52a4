/*
 * Supplies an OkHttp Interceptor from Providers.INSTANCE with no inputs. Dagger's provides null
 * check rejects a null result.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import okhttp3.Interceptor;

public abstract class InterceptorProvider implements Factory {

  public static Interceptor provideInterceptor() {

    return (Interceptor)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.interceptor(
            )
        );
  }
}
