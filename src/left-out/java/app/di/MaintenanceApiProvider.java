/*
 * Supplies the MaintenanceApi that Providers.INSTANCE builds from the injected Retrofit. Dagger's
 * null check throws if that call yields null.
 */
package app.di;

import am.quanoza.main.data.network.api.MaintenanceApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

public abstract class MaintenanceApiProvider implements Factory {

  public static MaintenanceApi provideMaintenanceApi(Retrofit retrofit) {

    return (MaintenanceApi)
        Preconditions.checkNotNullFromProvides(
            Providers.INSTANCE.maintenanceApi(
                retrofit
            )
        );
  }
}
