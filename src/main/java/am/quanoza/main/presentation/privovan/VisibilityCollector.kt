/*
 * Shows the sheet's overlay for each true value and hides it for false; with no binding or
 * overlay, the value is ignored.
 */
package am.quanoza.main.presentation.privovan

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector(
    private val sheet: AddTipBottomSheet,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        sheet.binding?.overlay?.visibility = if (value) View.VISIBLE else View.GONE

    }
}
