/*
 * Declares one GET whose body is read straight into MaintenanceResponseModel, with no
 * ResponseModel envelope.
 */
package am.quanoza.main.data.network.api

import maintenance.MaintenanceResponseModel
import retrofit2.Response
import retrofit2.http.GET

interface MaintenanceApi {

    @GET("api/data")
    suspend fun getMaintenanceData(): Response<MaintenanceResponseModel>
}
