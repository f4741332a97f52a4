/*
 * Collects survey models and shows each one that has questions in a bottom sheet, wiring its
 * result back to the home fragment.
 */
package am.quanoza.main.presentation.main.home

import am.quanoza.main.presentation.survey.SurveyBottomSheetFragment
import app.survey.model.SurveyModel
import kotlinx.coroutines.flow.FlowCollector

internal class SurveyEmitter(private val fragment: HomeFragment) : FlowCollector<SurveyModel?> {
    override suspend fun emit(value: SurveyModel?) {
        // A null model or one with an empty question list shows nothing.
        if (value != null && value.questions.isNotEmpty()) {
            SurveyBottomSheetFragment.newInstance(
                fragment.parentFragmentManager,
                value,
            ).setOnSurveyResultListener(SurveyResultListener(fragment))
        }
    }
}
