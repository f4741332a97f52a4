/*
 * Creates the GGDatabase from the Context through DatabaseModule.INSTANCE.provideDatabase.
 * Dagger's null check throws if that method returns null.
 */
package app.di;

import am.quanoza.main.data.room.database.GGDatabase;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class DatabaseProvider implements Factory {

  public static GGDatabase provideDatabase(Context context) {

    return (GGDatabase)
        Preconditions.checkNotNullFromProvides(
            DatabaseModule.INSTANCE.provideDatabase(
                context
            )
        );
  }
}
