package app.di;

import am.quanoza.main.data.network.api.MaintenanceApi;

import inject.ProviderLocator;
import inject.ProvidesModule;

import retrofit2.Retrofit;

/**
 * Abstract and stateless; the static method below is the only entry point for a MaintenanceApi.
 */
public abstract class MaintenanceApiProvider implements ProvidesModule {

  public static MaintenanceApi provideMaintenanceApi(Retrofit retrofit) {

    // The retrofit argument is forwarded unchanged, and the MaintenanceApi cast is checked only at
    // run time.
    return (MaintenanceApi)
        ProviderLocator.get(
            Providers.INSTANCE.maintenanceApi(
                retrofit
            )
        );
  }
}
