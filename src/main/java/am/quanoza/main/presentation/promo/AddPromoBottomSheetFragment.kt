package am.quanoza.main.presentation.promo

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment
import app.fragment.transition.dismissSafely
import app.fragment.transition.focusAndSelectEnd
import app.fragment.transition.setOnEditorDoneListener
import app.resources.StyleIds
import app.ui.binding.NestedEditTextBinding
import promocodes.PromoCodesViewModel

/**
 * Promo-code entry: "done" sends the code (POST customers/accounts/discounts); a verified code
 * closes the sheet and calls the listener, a refused one shows the server's message on the field.
 */
@AndroidEntryPoint(AboveKeyboardBottomSheetDialogFragment::class)
class AddPromoBottomSheetFragment : Hilt_AddPromoBottomSheetFragment() {

    interface SuccessListener {
        fun onSuccess()
    }

    companion object {
        fun show(fragmentManager: FragmentManager): AddPromoBottomSheetFragment =
            AddPromoBottomSheetFragment().also { sheet ->
                sheet.show(fragmentManager, AddPromoBottomSheetFragment::class.java.simpleName)
            }
    }

    private val viewModel by viewModels<PromoCodesViewModel>()

    private var binding: NestedEditTextBinding? = null
    private var listener: SuccessListener? = null

    fun setListener(listener: SuccessListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NestedEditTextBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.editText?.let { editText ->
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            editText.hint = getString(StyleIds.enterPromoCodeHint)
            editText.setOnEditorDoneListener { verifyCode(editText.text.toString().trim()) }
            editText.focusAndSelectEnd()
        }
    }

    private fun verifyCode(code: String) {
        viewModel.verifyPromoCode(
            code,
            onSuccess = {
                listener?.onSuccess()
                dismissSafely()
            },
            onError = { message -> binding?.editText?.error = message }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
