package app.di;

import app.branches.GroupBatchWriter;

import app.repository.ClosestCompanyRepository;

import inject.ProviderLocator;
import inject.ProvidesModule;

/**
 * Takes a GroupBatchWriter, the type LocalDaoProvider returns, and yields a
 * ClosestCompanyRepository.
 */
public abstract class LocalRepositoryProvider implements ProvidesModule {

  public static ClosestCompanyRepository provideLocalRepository(GroupBatchWriter writer) {

    // Delegates to DatabaseModule.provideClosestBranchRepository; the cast is checked only at run
    // time.
    return (ClosestCompanyRepository)
        ProviderLocator.get(
            DatabaseModule.INSTANCE.provideClosestBranchRepository(
                writer
            )
        );
  }
}
