/*
 * For each Unit, it shows the sheet's loading state, then reselects an amount from the adapter's
 * selected card number.
 */
package am.quanoza.main.presentation.privovan

import app.privovan.pay.TipAmountAdapterModel
import kotlinx.coroutines.flow.FlowCollector

internal class MessageCollector(
    private val sheet: AddTipBottomSheet
) : FlowCollector<Unit> {
    override suspend fun emit(
        value: Unit
    ) {
        sheet.showLoading()
        // Nothing is selected when the adapter or its selected card number is null. The currency
        // symbol is fixed.
        sheet.tipsAdapter?.selectedCardNumber?.let { selectedCardId ->
            sheet.selectAmount(
                TipAmountAdapterModel(
                    amount = selectedCardId,
                    currency = "֏"
                )
            )
        }
    }
}
