/*
 * Stores and reads branch groups in the branch_groups table on top of a Room database. asFlow
 * wraps a full-table query in a Flow that reruns whenever that table changes, and load writes a
 * list through the INSERT OR REPLACE adapter. Both paths go through Room's connection helpers:
 * queryGroups maps each result row to an entity, and the adapter binds each entity's fields back
 * into the statement.
 */
package app.branches

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model3.BranchGroupEntity
import kotlinx.coroutines.flow.Flow

class BranchGroupDao(private val database: RoomDatabase) : DataSource {
    private val insertAdapter: EntityInsertAdapter<BranchGroupEntity> = BranchGroupInsertAdapter()

    override fun asFlow(): Flow<List<BranchGroupEntity>> {
        // Not in a transaction; branch_groups is the table whose changes trigger a requery.
        return createFlow(
            database,
            false,
            arrayOf("branch_groups"),
        ) { connection ->
            queryGroups("SELECT * FROM branch_groups", connection)
        }
    }

    override suspend fun load(list: List<BranchGroupEntity>) {
        // Write access inside one transaction, so the whole list is inserted or none of it.
        performSuspending(database, false, true) { connection ->
            insertAdapter.insert(connection, list)
        }
    }

    private fun queryGroups(
        sql: String,
        connection: SQLiteConnection,
    ):  List<BranchGroupEntity> {
        val statement = connection.prepare(sql)
        val list = mutableListOf<BranchGroupEntity>()
        try {
            // Throws if the result lacks the column, before any row is read.
            val idIndex = getColumnIndexOrThrow(statement,"id")
            val groupNameIndex = getColumnIndexOrThrow(statement,"group_name")
            while (statement.step()){
                val id = statement.getLong(idIndex)
                val group = statement.getText(groupNameIndex)
                list.add(BranchGroupEntity(id, group))
            }
        } finally {
            // Closing in finally releases the statement even when stepping or reading throws.
            statement.close()
        }
        return  list
    }

    private class BranchGroupInsertAdapter
        : EntityInsertAdapter<BranchGroupEntity>() {
        override fun createQuery(): String {
            // An existing row with the same key is replaced, so reloading a group updates it
            // rather than failing.
            return "INSERT OR REPLACE INTO `branch_groups` (`id`,`group_name`) VALUES (?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: BranchGroupEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.group)
        }
    }
    companion object {
        fun emptyGroups() : List<BranchGroupEntity> {
            return emptyList()
        }
    }
}
