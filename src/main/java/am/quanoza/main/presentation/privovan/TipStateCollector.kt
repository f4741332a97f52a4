/*
 * Renders an employee's tip data into an AddTipBottomSheet whenever a TipsEmployeeResponseModel is
 * emitted. emit forwards each value to submitAddTipUiState. That method reads the sheet's binding
 * and tipsAdapter at that moment and fills the footer's avatar, name, profession and partner
 * message. It also converts the offered tip amounts, chooses a default selection, submits the list
 * to the adapter and shows the fee details. Values that arrive while the sheet has no binding or
 * footer are dropped.
 */
package am.quanoza.main.presentation.privovan

import androidx.core.view.isVisible
import app.fragment.transition.loadImageOrPlaceholder
import app.fragment.transition.setTextWithIcon
import kotlinx.coroutines.flow.FlowCollector
import app.model.tips.TipsEmployeeResponseModel
import app.privovan.pay.TipAmountAdapterModel

internal class TipStateCollector(
    private val sheet: AddTipBottomSheet,
) : FlowCollector<TipsEmployeeResponseModel?> {

    override suspend fun emit(value: TipsEmployeeResponseModel?) {
        submitAddTipUiState(value)
    }

    private fun submitAddTipUiState(employee: TipsEmployeeResponseModel?) {
        val binding = sheet.binding ?: return
        val footer = binding.footerSection ?: return

        // A null employee leaves the current UI as it is.
        if (employee == null) return

        footer.avatarImageView.loadImageOrPlaceholder(
            "https://api.service.example/${employee.accountModel?.avatar}",
        )
        footer.nameTextView.setTextWithIcon(
            imageUrl = "https://api.service.example/${employee.companyModel?.avatar}",
            text = employee.accountModel?.name ?: "",
        )
        employee.profession.also { professionString ->
            footer.professionTextView.apply {
                // Hidden when the profession is null or blank; the text is still assigned.
                isVisible = professionString.isNullOrBlank().not()
                text = professionString
            }
        }
        // The message view is only ever made visible here. A blank or missing message leaves its
        // visibility as it was.
        employee.accountModel?.partnerMessage
            ?.takeIf { it.isNotBlank() }
            ?.let { message ->
                footer.partnerMessageTextView.apply {
                    isVisible = true
                    text = message
                }
            }

        // Keeps the order of employee.tipAmounts.
        val formattedAmounts = buildList {
            employee.tipAmounts.forEach { amount ->
                this += amount.toMoney()
            }
        }

        // A non-blank selected_amount argument wins. Otherwise the middle amount is used: 3
        // amounts pick index 1, 4 amounts pick index 2. With no argument and no amounts the
        // default is "".
        sheet.tipsAdapter?.let { adapter ->
            // Preselect the amount passed in, otherwise the middle one of the offered amounts
            val defaultTipAmount = sheet.requireArguments()
                .getString("selected_amount")
                ?.takeIf { it.isNotBlank() }
                ?: formattedAmounts
                    .takeIf { it.isNotEmpty() }
                    ?.get(formattedAmounts.size / 2)
                    ?.amount
                ?: ""

            adapter.selectedCardNumber = defaultTipAmount
            adapter.submitList(formattedAmounts)

            // A blank default selects nothing.
            if (adapter.selectedCardNumber.isNotBlank()) {
                sheet.selectAmount(
                    TipAmountAdapterModel(
                        amount = adapter.selectedCardNumber,
                        currency = "֏",
                    )
                )
            }
        }

        // ggFee is passed on even when null.
        sheet.showFeeDetails(employee.companyModel?.ggFee)
    }

}
