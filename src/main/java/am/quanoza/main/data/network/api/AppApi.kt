/*
 * Declares app-level endpoints: client version lookup, location-based onboarding and shortcuts,
 * the onboarding action report, and survey fetch and submit. Each returns a Response around the
 * shared ResponseModel envelope.
 */
package am.quanoza.main.data.network.api

import app.model.response.ResponseModel
import app.model.survey.SurveyResponseModel
import app.model.version.VersionResponseModel
import app.onboarding.model2.OnboardingTopicResponseModel
import kotlin.Unit
import onboarding2.OnboardingActionRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import shortcut.ShortcutsResponseModel
import survey.SurveyRequestModel

interface AppApi {

    /**
     * All three values are non-null Strings sent as the platform, platformVersion and context
     * query parameters, so the caller must supply each one.
     */
    @GET("clients")
    suspend fun getVersions(
        @Query("platform") platform: String,
        @Query("platformVersion") platformVersion: String,
        @Query("context") context: String
    ): Response<ResponseModel<VersionResponseModel>>

    /**
     * The coordinates are non-null Doubles, here and in getShortcuts, so the caller needs a
     * position before either request can be made.
     */
    @GET("customers/general/onboarding")
    suspend fun getOnBoarding(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<ResponseModel<OnboardingTopicResponseModel>>

    @POST("customers/general/onboarding")
    suspend fun sendOnBoardingAction(
        @Body body: OnboardingActionRequestBody
    ): Response<ResponseModel<Unit>>

    @GET("customers/general/shortcuts")
    suspend fun getShortcuts(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<ResponseModel<ShortcutsResponseModel>>

    @GET("customers/general/surveys")
    suspend fun getSurveyData(): Response<ResponseModel<SurveyResponseModel>>

    @POST("customers/general/surveys")
    suspend fun sendSurveyData(
        @Body body: SurveyRequestModel
    ): Response<ResponseModel<Unit>>
}
