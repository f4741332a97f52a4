package app.di;

import am.quanoza.main.data.room.database.GGDatabase;

import android.content.Context;

import inject.ProviderLocator;
import inject.ProvidesModule;

/**
 * Unlike the network providers, this one delegates to DatabaseModule rather than Providers.
 */
public abstract class DatabaseProvider implements ProvidesModule {

  public static GGDatabase provideDatabase(Context context) {

    // The context is forwarded unchanged, and the GGDatabase cast is checked only at run time.
    return (GGDatabase)
        ProviderLocator.get(
            DatabaseModule.INSTANCE.provideDatabase(
                context
            )
        );
  }
}
