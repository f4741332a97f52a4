/*
 * Creates the GroupRepository over the DataSource through
 * DatabaseModule.INSTANCE.provideBranchGroupRepository, where DaoProvider supplies that DataSource
 * from the database. A null result throws.
 */
package app.di;

import app.branches.DataSource;

import app.repository.GroupRepository;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RepositoryProvider implements Factory {

  public static GroupRepository provideRepository(DataSource dataSource) {

    return (GroupRepository)
        Preconditions.checkNotNullFromProvides(
            DatabaseModule.INSTANCE.provideBranchGroupRepository(
                dataSource
            )
        );
  }
}
