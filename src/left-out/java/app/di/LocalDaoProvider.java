/*
 * Gets a GroupBatchWriter from the GGDatabase through
 * DatabaseModule.INSTANCE.provideClosestBranchDao. LocalRepositoryProvider turns that writer into
 * a ClosestCompanyRepository.
 */
package app.di;

import am.quanoza.main.data.room.database.GGDatabase;

import app.branches.GroupBatchWriter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class LocalDaoProvider implements Factory {

  public static GroupBatchWriter provideLocalDao(GGDatabase database) {

    return (GroupBatchWriter)
        Preconditions.checkNotNullFromProvides(
            DatabaseModule.INSTANCE.provideClosestBranchDao(
                database
            )
        );
  }
}
