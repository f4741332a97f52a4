/*
 * Sends INITIAL into the view model's purchase status events, suspending while the emit does.
 */
package am.quanoza.main.presentation.privovan

import app.privovan.pay.PurchaseStatus

internal suspend fun AddTipBottomSheet.emitInitialStatus() {
    viewModel.purchaseStatusEvents.emit(
        PurchaseStatus.INITIAL
    )
}
