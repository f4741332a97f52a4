package app.branches

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model3.BranchGroupEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DataSource {

    /**
     * Suspending load. A row with an existing id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun load(ids: List<BranchGroupEntity>)

    @Query("SELECT * FROM branch_groups")
    fun asFlow(): Flow<List<BranchGroupEntity>>
}
