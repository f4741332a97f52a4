/*
 * Maps BranchGroupModel lists to entities with toBranchGroupEntity and hands them to
 * DataSource.load. Reads return its asFlow.
 */
package app.repository

import app.branches.DataSource
import app.model3.toBranchGroupEntity
import app.model4.BranchGroupModel

class GroupRepository(private val groupDao: DataSource) {

    fun getGroups() =
        groupDao.asFlow()

    suspend fun saveGroups(list: List<BranchGroupModel>) {
        val entities = list.map { it.toBranchGroupEntity() }
        groupDao.load(entities)
    }
}
