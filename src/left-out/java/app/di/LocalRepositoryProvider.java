/*
 * Wraps the GroupBatchWriter in a ClosestCompanyRepository through
 * DatabaseModule.INSTANCE.provideClosestBranchRepository, so it depends on the writer that
 * LocalDaoProvider derives from the database. A null result throws.
 */
package app.di;

import app.branches.GroupBatchWriter;

import app.repository.ClosestCompanyRepository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class LocalRepositoryProvider implements Factory {

  public static ClosestCompanyRepository provideLocalRepository(GroupBatchWriter writer) {

    return (ClosestCompanyRepository)
        Preconditions.checkNotNullFromProvides(
            DatabaseModule.INSTANCE.provideClosestBranchRepository(
                writer
            )
        );
  }
}
