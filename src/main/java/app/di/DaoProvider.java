package app.di;

import am.quanoza.main.data.room.database.GGDatabase;

import app.branches.DataSource;

import inject.ProviderLocator;
import inject.ProvidesModule;

/**
 * Delegates to DatabaseModule.provideBranchGroupDao and exposes the result as a DataSource.
 */
public abstract class DaoProvider implements ProvidesModule {

  public static DataSource provideDao(GGDatabase database) {

    // The database is forwarded unchanged, and the DataSource cast is checked only at run time.
    return (DataSource)
        ProviderLocator.get(
            DatabaseModule.INSTANCE.provideBranchGroupDao(
                database
            )
        );
  }
}
