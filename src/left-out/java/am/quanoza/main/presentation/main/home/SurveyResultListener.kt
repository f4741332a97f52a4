/*
 * Receives a completed survey page from the bottom sheet and submits it through the main view
 * model.
 */
package am.quanoza.main.presentation.main.home

import am.quanoza.main.presentation.survey.SurveyBottomSheetFragment
import survey.SurveyRequestModel

internal class SurveyResultListener(private val fragment: HomeFragment) :
    SurveyBottomSheetFragment.OnSurveyResultListener {
    override fun onSurveyCompleted(surveyPageDetails: SurveyRequestModel) {
        mainViewModelOf(fragment).submitSurvey(surveyPageDetails)
    }
}
