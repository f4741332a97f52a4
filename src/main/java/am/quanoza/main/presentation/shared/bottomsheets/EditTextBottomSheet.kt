/*
 * Shows a dialog sheet holding a single edit field, configured from arguments that newInstance
 * packs and setupEditText reads back under the same keys. The sheet opens fully expanded and
 * cannot be dragged. It listens on the event bus only between onStart and onStop, and it scrolls
 * its content to the bottom when the keyboard is reported shown. onKeyboardDone passes the current
 * text to the registered TextCallback and dismisses the sheet, and onDestroyView drops both the
 * binding and the callback.
 */
package am.quanoza.main.presentation.shared.bottomsheets

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.NestedEditTextBinding
import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment
import app.events.EventBus
import app.events.EventListener
import app.events.EventType
import app.fragment.transition.dismissSafely
import app.fragment.transition.focusAndSelectEnd
import app.fragment.transition.preventLeadingZero
import app.fragment.transition.scrollToBottom
import app.fragment.transition.setOnEditorDoneListener

@AndroidEntryPoint(AboveKeyboardBottomSheetDialogFragment::class)
class EditTextBottomSheet : Hilt_EditTextBottomSheet(), EventListener {

    interface TextCallback {
        fun onTextSubmitted(text: String)
    }

    /**
     * Cleared in onDestroyView, so a caller has to set it again for a recreated view.
     */
    private var textCallback: TextCallback? = null
    fun setTextCallback(callback: TextCallback?) {
        this.textCallback = callback
    }

    companion object {

        /**
         * The sheet is shown before it is returned. The callback is read only in sendText, so it
         * can be set on the returned sheet.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            isNumericKeyboard: Boolean,
            hint:  String,
            initialText: String = "",
            maxLength: Int = Int.MAX_VALUE,
            disableZeroAtStart: Boolean = false,
        ): EditTextBottomSheet {
            val sheet = EditTextBottomSheet()
            // These keys must match the ones read in setupEditText. maxLength defaults to
            // Int.MAX_VALUE, so by default the length filter sets no practical limit.
            sheet.arguments = bundleOf(
                "is_numeric_keyboard" to isNumericKeyboard,
                "hint" to hint,
                "MAX_LENGTH" to maxLength,
                "initial_text" to initialText,
                "disable_zero_at_start" to disableZeroAtStart,
            )
            sheet.show(
                fragmentManager,
                EditTextBottomSheet::class.java.simpleName
            )
            return sheet
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, and every use goes through a safe
     * call, so callbacks that arrive later do nothing.
     */
    private var binding: NestedEditTextBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NestedEditTextBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        textCallback = null
    }
    override fun onStart() {
        super.onStart()
        // Runs in onStart, by which point the dialog and its behavior exist.
        configureBottomSheet()
        // Paired with the unregister in onStop, so events arrive only while the sheet is started.
        EventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupEditText()
        setupKeyboardListener()
    }

    private fun setupEditText() {
        binding?.let { binding ->

            val isNumericKeyboard = requireArguments().getBoolean("is_numeric_keyboard")
            val disableZeroAtStart = requireArguments().getBoolean("disable_zero_at_start")
            if (disableZeroAtStart) binding.editText.preventLeadingZero()

            // Assigning filters replaces the whole array, leaving the length limit as the only
            // filter.
            binding.editText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(requireArguments().getInt("MAX_LENGTH"))
            )

            // Numeric mode allows digits only, with no sign or decimal point, and text mode
            // capitalises the first letter of each sentence.
            binding.editText.inputType = if (isNumericKeyboard) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            binding.editText.hint = requireArguments().getString("hint")

            // A missing key falls back to an empty field.
            val initialText = requireArguments().getString("initial_text") ?: ""
            binding.editText.setText(initialText)

            binding.editText.setOnEditorDoneListener { focusAndShowKeyboard(this) }
            binding.editText.focusAndSelectEnd()
            // selectAll runs last, so the initial text starts fully selected and the first
            // keystroke replaces it.
            binding.editText.selectAll()
        }
    }

    private fun focusAndShowKeyboard(sheet: EditTextBottomSheet) {
        sheet.dismissSafely()
    }

    private fun sendText() {
        // Sends the whole current text, untrimmed.
        textCallback?.onTextSubmitted(binding?.editText?.text.toString())
    }

    private fun configureBottomSheet() {
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.behavior.apply {
                // Opening straight to expanded and skipping the collapsed state, with dragging
                // off, means the sheet closes only by cancelling (back press or an outside tap,
                // allowed by isCancelable) or by dismissal.
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
            isCancelable = true
        }
    }

    private fun setupKeyboardListener() {
        binding?.editText?.setOnEditorDoneListener { onKeyboardDone(this) }
    }

    private fun onKeyboardDone(sheet: EditTextBottomSheet) {
        // The text is delivered before dismissing, while the binding still holds the edit field.
        sendText()
        sheet.dismissSafely()
    }

    override fun onEvent(eventId: EventType, data: Any?) {
        when (eventId) {
            // For this event, data must be a Boolean or the cast throws; true means the keyboard
            // is shown, and the content is then scrolled to the bottom.
            EventType.KEYBOARD_VISIBILITY_CHANGED -> if (data as Boolean) binding?.root?.scrollToBottom(400L)
            else -> {}
        }
    }
}
