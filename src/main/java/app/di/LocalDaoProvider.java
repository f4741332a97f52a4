package app.di;

import am.quanoza.main.data.room.database.GGDatabase;

import app.branches.GroupBatchWriter;

import inject.ProviderLocator;
import inject.ProvidesModule;

/**
 * Named provideLocalDao, but it delegates to DatabaseModule.provideClosestBranchDao.
 */
public abstract class LocalDaoProvider implements ProvidesModule {

  public static GroupBatchWriter provideLocalDao(GGDatabase database) {

    // The result is cast to GroupBatchWriter, and the cast is checked only at run time.
    return (GroupBatchWriter)
        ProviderLocator.get(
            DatabaseModule.INSTANCE.provideClosestBranchDao(
                database
            )
        );
  }
}
