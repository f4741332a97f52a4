/*
 * Declares the suspend Retrofit endpoints for tips: branch groups and closest branches near a
 * point, branch details, review sessions and employee lookup. Some responses come wrapped in
 * ResponseModel and some do not, so callers must parse each one by its declared type.
 */
package am.quanoza.main.data.network.api

import app.model.response.ResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tips.TripResponseModel
import app.model.tips.BranchGroupsResponseModel
import app.model.tips.CompanyModelResponseModel
import app.model.tips.TipsEmployeeResponseModel
import app.model.tips.TipsGetSessionRequestModel
import app.model.tips.TipsGetSessionResponseModel

interface TipsApi {

        /**
         * Returns the list directly, without the ResponseModel wrapper that getClosestBranches
         * uses.
         */
        @GET("company/branch/groups")
        suspend fun getBranchGroups(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double,
        ): Response<List<BranchGroupsResponseModel>>

        @GET("company/branch-closest")
        suspend fun getClosestBranches(
            @Query("lat") latitude: Double,
            @Query("lng") longitude: Double,
        ): Response<ResponseModel<List<TripResponseModel>>>

        /**
         * Both ids fill path segments; for example companyId 3 and branchId 7 give
         * company/branch-closest/3/7.
         */
        @GET("company/branch-closest/{companyId}/{branchId}")
        suspend fun getBranchDetails(
            @Path("companyId") companyId: Long,
            @Path("branchId") branchId: Long
        ): Response<ResponseModel<CompanyModelResponseModel>>

        @POST("reviews/{id}")
        suspend fun getSession(
            @Path("id") reviewId : Long,
            @Body requestModel: TipsGetSessionRequestModel
        ): Response<TipsGetSessionResponseModel>

        /**
         * Retrofit URL-encodes uid before placing it in the path segment.
         */
        @GET("crm/employee/{uid}")
        suspend fun getEmployee(
            @Path("uid") uid: String
        ): Response<TipsEmployeeResponseModel>
}
