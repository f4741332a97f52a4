/*
 * Declares the Room database over BranchGroupEntity and ClosestCompanyEntity at version 1, with
 * schema export off, and two abstract accessors.
 */
package am.quanoza.main.data.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.branches.DataSource
import app.branches.GroupBatchWriter
import app.model3.BranchGroupEntity
import app.model3.ClosestCompanyEntity

@Database(entities = [BranchGroupEntity::class, ClosestCompanyEntity::class], version = 1, exportSchema = false)
abstract class GGDatabase: RoomDatabase() {
    abstract fun getBranchGroupDao(): DataSource
    abstract fun getClosestCompanyDao(): GroupBatchWriter
    }
