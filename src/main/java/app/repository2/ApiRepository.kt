/*
 * Exposes each AppApi call as a Flow<Resource<...>> by handing the call to networkHelper.proceed,
 * and no method calls appApi outside such a lambda. Calls whose result type differs from the API
 * response pass a converter instance as the first argument to proceed, and the others pass only
 * the call lambda. Apart from its two injected collaborators the class keeps no state, so its
 * methods need no particular call order.
 */
package app.repository2

import am.quanoza.main.data.network.api.AppApi
import app.auth.ChainInterceptor
import app.order.mapper.OrderListMapper
import app.route.convert.RouteConverter
import app.survey.model.SurveyModel
import app.survey.source.SurveyDataType
import app.model.version.VersionResponseModel
import app.onboarding.model.OnboardingTopicsModel
import resource.Resource
import shortcut.ShortcutModel
import kotlinx.coroutines.flow.Flow
import onboarding2.OnboardingActionRequestBody
import survey.SurveyRequestModel

class ApiRepository(
    private val networkHelper: ChainInterceptor,
    private val appApi: AppApi,
) : AppRepository {

    override fun sendOnboardingAction(action: OnboardingActionRequestBody): Flow<Resource<Unit>> {
        return networkHelper.proceed { appApi.sendOnBoardingAction(action) }
    }

    override fun getOnBoarding(
        latitude: Double,
        longitude: Double
    ): Flow<Resource<OnboardingTopicsModel?>> {
        // RouteConverter makes this flow emit OnboardingTopicsModel? instead of the raw onboarding response.
        return networkHelper.proceed(RouteConverter.INSTANCE) {
            appApi.getOnBoarding(
                lat = latitude,
                lng = longitude
            )
        }
    }

    override fun getSurvey(): Flow<Resource<SurveyModel?>> {
        // SurveyDataType.instance is the converter that yields the nullable SurveyModel this flow
        // emits.
        return networkHelper.proceed(SurveyDataType.instance) { appApi.getSurveyData() }
    }

    override fun getShortcuts(
        latitude: Double,
        longitude: Double
    ): Flow<Resource<List<ShortcutModel>>> {
        // OrderListMapper.instance is the converter that produces the List<ShortcutModel> emitted
        // here.
        return networkHelper.proceed(
            OrderListMapper.instance,
        ) {
            appApi.getShortcuts(
                lat = latitude,
                lng = longitude,
            )
        }
    }

    override fun getVersionInfo(
        platform: String,
        sdkVersion: String,
    ): Flow<Resource<VersionResponseModel>> {
        // The context argument is always "customer", so only platform and sdkVersion change from
        // call to call.
        return networkHelper.proceed {
            appApi.getVersions(
                platform = platform,
                platformVersion = sdkVersion,
                context = "customer",
            )
        }
    }

    override fun submitSurvey(surveyData: SurveyRequestModel): Flow<Resource<Unit>> {
        // With no converter, the flow carries the call's own Unit result, as in
        // sendOnboardingAction.
        return networkHelper.proceed {
            appApi.sendSurveyData(body = surveyData)
        }
    }
}
