/*
 * Room DAO for closest_companies: observeAll emits the whole table as a Flow, while insertAll
 * replaces its contents by deleting and then inserting inside one transaction.
 */
package app.branches

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.model3.ClosestCompanyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface GroupBatchWriter {
    @Query("SELECT * FROM closest_companies")
    fun observeAll(): Flow<List<ClosestCompanyEntity>>

    /**
     * deleteAll runs first; if insert then fails, the whole transaction is rolled back.
     */
    @Transaction
    suspend fun insertAll(entities: List<ClosestCompanyEntity>) {
        // Clearing first leaves the table holding exactly the given list; an empty list empties
        // it.
        deleteAll()
        insert(entities)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entities: List<ClosestCompanyEntity>)

    @Query("DELETE FROM closest_companies")
    suspend fun deleteAll()
}
