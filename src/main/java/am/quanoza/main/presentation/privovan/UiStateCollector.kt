/*
 * Maps each purchase status emitted into this collector onto one of the sheet's screens, one show
 * call per value.
 */
package am.quanoza.main.presentation.privovan

import kotlinx.coroutines.flow.FlowCollector
import app.privovan.pay.PurchaseStatus

internal class UiStateCollector(
    private val sheet: AddTipBottomSheet,
) : FlowCollector<PurchaseStatus> {
    /**
     * The show calls run in whichever coroutine collects the flow.
     */
    override suspend fun emit(value: PurchaseStatus) {
        // Adding a PurchaseStatus value needs a branch here.
        when (value) {
            PurchaseStatus.INITIAL -> sheet.showInitial()
            PurchaseStatus.SUCCESS -> sheet.showSuccess()
            PurchaseStatus.FAILED -> sheet.showFailed()
            // Both retry error statuses lead to the same retry screen.
            PurchaseStatus.ERROR_RETRY_PREPARE_REQUEST,
            PurchaseStatus.ERROR_RETRY_OPEN_INITIAL,
                -> sheet.showRetry()
            PurchaseStatus.ERROR_OK -> sheet.showErrorOk()
        }
    }
}
