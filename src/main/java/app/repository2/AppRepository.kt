/*
 * Contract for app-level remote calls covering onboarding, surveys, shortcuts and version info;
 * each returns a Flow of Resource states for the caller to collect.
 */
package app.repository2

import app.model.version.VersionResponseModel
import app.onboarding.model.OnboardingTopicsModel
import app.survey.model.SurveyModel
import kotlinx.coroutines.flow.Flow
import onboarding2.OnboardingActionRequestBody
import resource.Resource
import shortcut.ShortcutModel
import survey.SurveyRequestModel

interface AppRepository {

    fun sendOnboardingAction(action: OnboardingActionRequestBody): Flow<Resource<Unit>>

    /**
     * Onboarding may be absent, so its model is nullable, as is the survey's.
     */
    fun getOnBoarding(latitude: Double, longitude: Double): Flow<Resource<OnboardingTopicsModel?>>

    fun getSurvey(): Flow<Resource<SurveyModel?>>

    fun getShortcuts(latitude: Double, longitude: Double): Flow<Resource<List<ShortcutModel>>>

    fun getVersionInfo(platform: String, sdkVersion: String): Flow<Resource<VersionResponseModel>>

    fun submitSurvey(surveyData: SurveyRequestModel): Flow<Resource<Unit>>
}
