/*
 * Shows a bottom sheet with a single edit text and reports the entered text to a
 * TextResultListener when the sheet is dismissed. newInstance puts the keyboard type, hint,
 * initial text and leading-zero flag into the arguments and shows the sheet right away.
 * setupEditText applies those arguments once the view exists. Reporting happens in onDismiss, so
 * every dismissal path delivers the current text, including the editor's done action. Between
 * onStart and onStop the sheet listens on EventBus for keyboard visibility changes and scrolls its
 * content when the keyboard appears.
 */
package am.quanoza.main.presentation.privovan

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import am.quanoza.main.presentation.shared.base.AboveKeyboardBottomSheetDialogFragment
import app.ui.binding.NestedEditTextBinding
import app.events.EventBus
import app.events.EventListener
import app.events.EventType
import app.fragment.transition.dismissBottomSheetSafely
import app.fragment.transition.focusAndSelectEnd
import app.fragment.transition.preventLeadingZero
import app.fragment.transition.scrollToBottom
import app.fragment.transition.setOnEditorDoneListener
import androidx.core.os.bundleOf

@AndroidEntryPoint(AboveKeyboardBottomSheetDialogFragment::class)
class EditTextBottomSheet : Hilt_EditTextBottomSheet(), EventListener {
    /**
     * A fun interface, so callers can pass a lambda to setListener.
     */
    fun interface TextResultListener {
        fun onTextSubmitted(text: String)
    }

    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var binding: NestedEditTextBinding? = null
    private var listener: TextResultListener? = null

    companion object {
        /**
         * The arguments are set before show, so they are ready by onViewCreated. The sheet is
         * returned so the caller can attach a listener with setListener.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            isNumericKeyboard: Boolean,
            hint: String,
            initialText: String = "",
            disableZeroAtStart: Boolean = false,
        ): EditTextBottomSheet {
            val fragment = EditTextBottomSheet()
            val data = bundleOf(
                "is_numeric_keyboard" to isNumericKeyboard,
                "hint" to hint,
                "initial_text" to initialText,
                "disable_zero_at_start" to disableZeroAtStart,
            )

            fragment.arguments = data

            fragment.show(
                fragmentManager,
                EditTextBottomSheet::class.java.simpleName
            )

            return fragment

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        this.binding = NestedEditTextBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEditText()
    }

    private fun setupEditText() {
        // Skipped when the view has not been created.
        binding?.let { binding ->
            val inputType: Int = if (requireArguments().getBoolean("is_numeric_keyboard"))
                // A numeric keyboard uses the number class. Otherwise the text class is
                // used with the sentence-capitalisation flag.
                InputType.TYPE_CLASS_NUMBER
            else
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

            if (requireArguments().getBoolean("disable_zero_at_start")) {
                binding.editText.preventLeadingZero()
            }

            binding.editText.apply {
                this.inputType = inputType
                this.hint = requireArguments().getString("hint")
                // A missing initial_text argument becomes an empty field.
                this.setText(requireArguments().getString("initial_text") ?: "")
                // The done action dismisses the sheet, and the dismissal runs onDismiss, which
                // submits the text.
                this.setOnEditorDoneListener { showKeyboard() }
            }

            binding.editText.focusAndSelectEnd()
            // Selects the whole initial text, so the first keystroke replaces it.
            binding.editText.selectAll()
        }
    }

    private fun showKeyboard() {
        dismissBottomSheetSafely()
    }

    private fun notifyResult() {
        // Reads the field at call time, so the listener gets the text as it stands at dismissal.
        listener?.onTextSubmitted(binding?.editText?.text.toString())
    }

    fun setListener(listener: TextResultListener?) {
        this.listener = listener
    }

    /**
     * Runs on every dismissal, including back or outside-touch cancels allowed by isCancelable.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        notifyResult()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
        // The listener is cleared too. A recreated sheet reports nothing until setListener is
        // called again.
        this.listener = null
    }

    override fun onStart() {
        super.onStart()
        configureBehavior()
        // Registering here and unregistering in onStop limits event handling to the time the sheet
        // is started.
        EventBus.instance.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.instance.unregister(this)

    }

    private fun configureBehavior() {
        // Does nothing when the dialog is absent or is not a BottomSheetDialog.
        val d = dialog as? BottomSheetDialog ?: return

        d.behavior.apply {
            state = 3
            skipCollapsed = true
            // With dragging disabled the user cannot swipe the sheet away; it closes through
            // cancel or dismissBottomSheetSafely.
            isDraggable = false
        }

        isCancelable = true
    }

    override fun onEvent(eventId: EventType, data: Any?) {
        when (eventId) {
            EventType.KEYBOARD_VISIBILITY_CHANGED -> {
                // Only a true payload triggers the scroll; false and other event types are
                // ignored.
                if (data as Boolean) {
                    binding?.let { binding ->
                        binding.root?.let { root ->
                            root.scrollToBottom(
                                duration = 400L,
                            )
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
