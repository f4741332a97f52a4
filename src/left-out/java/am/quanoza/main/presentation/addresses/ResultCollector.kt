/*
 * Handles each confirm result by hiding the progress layout and showing an info alert with the
 * result's content.
 */
package am.quanoza.main.presentation.addresses

import android.view.View

import app.model.changedestination.ChangeDestinationPriceResponseModel
import app.ui.binding.MapScreenBinding

import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val fragment: EditOrderAddressesFragment
) : FlowCollector<ChangeDestinationPriceResponseModel?> {
    override suspend fun emit(value: ChangeDestinationPriceResponseModel?) {
        // A null emission is skipped, so the progress layout stays visible.
        val result = value ?: return
        (fragment.binding as MapScreenBinding?)?.progressBarLayout?.visibility = View.GONE
        // Dismissing the alert runs ShowResultAction, which requests the route using this result's
        // token.
        fragment.showAlertOf(isInfo = true, message = result.content, onDismiss = ShowResultAction(fragment, result))
    }
}
