package app.repository2

import am.quanoza.main.data.network.api.AppApi
import app.auth.ChainInterceptor
import app.order.mapper.OrderListMapper
import app.route.convert.RouteConverter
import app.survey.model.SurveyModel
import app.survey.source.SurveyDataType
import kotlinx.coroutines.flow.Flow
import onboarding2.OnboardingActionRequestBody
import survey.SurveyRequestModel

/**
 * Every call is wrapped in networkHelper.proceed; calls that pass a converter or mapper get a flow
 * typed to the mapped model, and the others keep the API's own result type.
 */
class ApiRepository(
    private val networkHelper: ChainInterceptor,
    private val appApi: AppApi,
) : AppRepository {

    override fun sendOnBoardingAction(action: OnboardingActionRequestBody): Flow<Any?> {
        return networkHelper.proceed { appApi.sendOnBoardingAction(action) }
    }

    override fun getOnBoarding(
        latitude: Double,
        longitude: Double
    ): Flow<RouteModel?> {
        // RouteConverter makes this flow emit RouteModel? instead of the raw onboarding response.
        return networkHelper.proceed(RouteConverter) {
            appApi.getOnBoarding(
                latitude = latitude,
                longitude = longitude
            )
        }
    }

    override fun getSurveyData(): Flow<SurveyModel?> {
        return networkHelper.proceed(SurveyDataType.instance) { appApi.getSurveyData() }
    }

    override fun getShortcuts(
        latitude: Double,
        longitude: Double
    ): Flow<OrderListModel> {
        return networkHelper.proceed(
            OrderListMapper.instance,
        ) {
            appApi.getShortcuts(
                latitude = latitude,
                longitude = longitude,
            )
        }
    }

    override fun getVersions(
        platform: String,
        sdkVersion: String,
    ): Flow<VersionsDto> {
        // The environment is fixed to "customer" here, so callers choose only the platform and SDK
        // version.
        return networkHelper.proceed {
            appApi.getVersions(
                platform = platform,
                sdkVersion = sdkVersion,
                env = "customer",
            )
        }
    }

    override fun sendSurveyData(surveyData: SurveyRequestModel): Flow<Any?> {
        return networkHelper.proceed {
            appApi.sendSurveyData(surveyData = surveyData)
        }
    }
}
