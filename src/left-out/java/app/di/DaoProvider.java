/*
 * Turns the GGDatabase into the DataSource returned by
 * DatabaseModule.INSTANCE.provideBranchGroupDao. Dagger's provides null check rejects a null
 * result.
 */
package app.di;

import am.quanoza.main.data.room.database.GGDatabase;

import app.branches.DataSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class DaoProvider implements Factory {

  public static DataSource provideDao(GGDatabase database) {

    return (DataSource)
        Preconditions.checkNotNullFromProvides(
            DatabaseModule.INSTANCE.provideBranchGroupDao(
                database
            )
        );
  }
}
