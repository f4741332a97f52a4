/*
 * For each Unit, it hides the sheet's loading indicator first and then dismisses the sheet through
 * dismissSafely.
 */
package am.quanoza.main.presentation.privovan

import app.fragment.transition.dismissSafely
import kotlinx.coroutines.flow.FlowCollector

internal class DismissCollector(
    private val sheet: AddTipBottomSheet
) : FlowCollector<Unit> {
    override suspend fun emit(
        value: Unit
    ) {
        sheet.hideLoading()
        sheet.dismissSafely()
    }
}
