package app.di;

import app.branches.DataSource;

import app.repository.GroupRepository;

import inject.ProviderLocator;
import inject.ProvidesModule;

/**
 * Takes a DataSource, the type DaoProvider returns, and yields a GroupRepository.
 */
public abstract class RepositoryProvider implements ProvidesModule {

  public static GroupRepository provideRepository(DataSource dataSource) {

    // Delegates to DatabaseModule.provideBranchGroupRepository; the cast is checked only at run
    // time.
    return (GroupRepository)
        ProviderLocator.get(
            DatabaseModule.INSTANCE.provideBranchGroupRepository(
                dataSource
            )
        );
  }
}
