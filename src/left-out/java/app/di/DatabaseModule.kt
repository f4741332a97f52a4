package app.di

import am.quanoza.main.data.room.database.GGDatabase
import android.content.Context
import androidx.room.Room
import app.branches.DataSource
import app.branches.GroupBatchWriter
import app.repository.ClosestCompanyRepository
import app.repository.GroupRepository

object DatabaseModule {

    /**
     * Each call builds a new database object, so callers should create it once and reuse it.
     */
    fun provideDatabase(appContext: Context): GGDatabase {
        // No migrations or fallback are configured, so opening after a schema version change
        // throws.
        return Room.databaseBuilder(appContext, GGDatabase::class.java, "gg_database")
            .build()
    }

    fun provideClosestBranchDao(appDatabase: GGDatabase): GroupBatchWriter {
        return appDatabase.getBranchGroupDao()
    }

    fun provideBranchGroupDao(appDatabase: GGDatabase): DataSource {
        return appDatabase.getClosestCompanyDao()
    }

    fun provideBranchGroupRepository(
        branchGroupDao: DataSource,
    ): GroupRepository {
        return GroupRepository(branchGroupDao)
    }

    fun provideClosestBranchRepository(closestBranchDao: GroupBatchWriter): ClosestCompanyRepository {
        return ClosestCompanyRepository(closestBranchDao)
    }
}
