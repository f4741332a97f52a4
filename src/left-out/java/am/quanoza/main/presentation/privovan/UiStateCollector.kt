package am.quanoza.main.presentation.privovan

import kotlinx.coroutines.flow.FlowCollector
import pay.PayStatus

private class UiStateCollector(
    private val sheet: AddTipBottomSheet,
) : FlowCollector<PayStatus> {
    override suspend fun emit(value: PayStatus) {
        // Adding a PayStatus value needs a branch here.
        when (value) {
            PayStatus.INITIAL -> sheet.showInitial()
            PayStatus.SUCCESS -> sheet.showSuccess()
            PayStatus.FAILED -> sheet.showFailed()
            // Both retry statuses show the same retry UI.
            PayStatus.ERROR_RETRY_PREPARE_REQUEST,
            PayStatus.ERROR_RETRY_OPEN_INITIAL,
                -> sheet.showRetry()
            PayStatus.ERROR_OK -> sheet.showErrorOk()
        }
    }
}
