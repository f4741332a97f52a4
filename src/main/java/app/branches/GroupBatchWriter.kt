package app.branches

import app.model3.BranchGroupEntity
import kotlinx.coroutines.flow.Flow

interface GroupBatchWriter {
    fun observeAll(): Flow<List<BranchGroupEntity>>

    /**
     * deleteAll runs first; if insert then fails, the rows are already gone.
     */
    suspend fun insertAll(entities: List<BranchGroupEntity>) {
        deleteAll()
        insert(entities)
    }

    suspend fun insert(entities: List<BranchGroupEntity>)

    suspend fun deleteAll()
}
