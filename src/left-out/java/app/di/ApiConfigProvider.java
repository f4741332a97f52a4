/*
 * Supplies the ClientConfig from Providers.INSTANCE with no inputs. Dagger's provides-method null
 * check rejects a null result.
 */
package app.di;

import app.auth.ClientConfig;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ApiConfigProvider implements Factory {

  public static ClientConfig provideApiConfig() {

    return (ClientConfig)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.apiConfig(
            )
        );
  }
}
