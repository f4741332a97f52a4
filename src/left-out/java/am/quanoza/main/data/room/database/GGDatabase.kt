package am.quanoza.main.data.room.database

import androidx.room.RoomDatabase
import app.branches.BranchGroupDao
import dao.ClosestCompanyDao

/**
 * Callers reach the two tables only through these DAO getters.
 */
abstract class GGDatabase: RoomDatabase() {
    abstract fun getBranchGroupDao(): BranchGroupDao
    abstract fun getClosestCompanyDao(): ClosestCompanyDao
    }
