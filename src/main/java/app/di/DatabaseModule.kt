/*
 * Hilt module in the singleton component that builds one Room database named gg_database and
 * derives DAO bindings and repositories from it. The database and both repositories are
 * singletons. The DAO bindings are unscoped, so each injection calls the DAO getter again on the
 * one shared database.
 */
package app.di

import am.quanoza.main.data.room.database.GGDatabase
import android.content.Context
import androidx.room.Room
import app.branches.DataSource
import app.branches.GroupBatchWriter
import app.repository.ClosestCompanyRepository
import app.repository.GroupRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext appContext: Context): GGDatabase {
        return Room.databaseBuilder(appContext, GGDatabase::class.java, "gg_database")
            .build()
    }

    @Provides
    fun provideClosestBranchDao(appDatabase: GGDatabase): GroupBatchWriter {
        return appDatabase.getClosestCompanyDao()
    }

    @Provides
    fun provideBranchGroupDao(appDatabase: GGDatabase): DataSource {
        return appDatabase.getBranchGroupDao()
    }

    @Provides
    @Singleton
    fun provideBranchGroupRepository(
        branchGroupDao: DataSource,
    ): GroupRepository {
        return GroupRepository(branchGroupDao)
    }

    @Provides
    @Singleton
    fun provideClosestBranchRepository(closestBranchDao: GroupBatchWriter): ClosestCompanyRepository {
        return ClosestCompanyRepository(closestBranchDao)
    }
}
