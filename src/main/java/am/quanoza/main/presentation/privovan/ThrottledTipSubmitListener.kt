/*
 * Click listener that throttles the tip submit, reads the selected amount from the tips adapter,
 * adds the company fee when the fee switch is on, and sends it with the comment text to the view
 * model.
 */
package am.quanoza.main.presentation.privovan

import android.os.SystemClock
import android.view.View
import app.ui.binding.SettingsBinding
import kotlin.jvm.internal.Ref.LongRef

class ThrottledTipSubmitListener(
    private val lastClickTime: LongRef,
    private val delayMillis: Long,
    private val sheet: AddTipBottomSheet,
    private val binding: SettingsBinding,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime.element < delayMillis) return
        lastClickTime.element = now

        // A null payInfo or company model leaves companyFee null, so no fee is added.
        val payInfo = sheet.viewModel.payInfoFlow.value
        val companyFee = payInfo?.companyModel?.ggFee

        // No selection or a non-numeric card number ends the click with nothing sent.
        val number = sheet.tipsAdapter?.selectedCardNumber?.toIntOrNull() ?: return
        // The company fee is a percentage added on top when the toggle is checked
        val number1 = if (companyFee != null && companyFee > 0 && binding.feeSwitch.isChecked) {
            // Number 200 with a fee of 5 gives 200 + 10 = 210.
            val feeAmount = number * companyFee / 100
            number + feeAmount
        } else number

        // The switch state is sent even when no fee was added.
        sheet.viewModel.sendTipComment(number1, binding.option1.text?.toString().orEmpty(), binding.feeSwitch.isChecked)
    }
}
