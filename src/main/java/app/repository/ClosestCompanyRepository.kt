/*
 * Maps ClosestCompaniesModel lists to entities with toClosestCompanyEntity and writes them through
 * GroupBatchWriter.insertAll. Reads return its observeAll result directly.
 */
package app.repository

import app.branches.GroupBatchWriter
import app.model3.toClosestCompanyEntity
import app.model4.ClosestCompaniesModel

class ClosestCompanyRepository(private val closestCompanyDao: GroupBatchWriter) {

    fun getClosestCompanies() =
        closestCompanyDao.observeAll()

    suspend fun saveClosestCompanies(list: List<ClosestCompaniesModel>) {
        val entities = list.map { it.toClosestCompanyEntity() }
        closestCompanyDao.insertAll(entities)
    }
}
