/*
 * Shows an alert dialog with one or two buttons. Its texts, button styles and cancel flag travel
 * in the fragment arguments, while the click callbacks are plain fields that the caller sets after
 * show. The companion show builds the arguments and tags the dialog with the class's simple name.
 * onCreateDialog inflates the binding into an AlertDialog, and onStart then fills the views
 * through populateViews and bindButton. A button click runs its callback and then dismisses the
 * dialog.
 */
package am.quanoza.main.presentation.shared.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.DialogCustomAlertBinding
import app.fragment.transition.getThemeColor
import app.fragment.transition.setFontResource
import app.fragment.transition.setHtmlText
import kotlinx.parcelize.Parcelize
import kotlin.jvm.internal.Ref
import app.resources.ColorRes
import app.resources.DefaultDrawableResources

class CustomAlertDialogFragment : DialogFragment() {

    private var binding: DialogCustomAlertBinding? = null
    /**
     * Callbacks live only in these fields and not in the arguments, so a fragment recreated by the
     * system starts with them null, and a click then only dismisses.
     */
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null

    /**
     * Lazy, so the value is read from the arguments once, on first use in populateViews, after
     * show has set them.
     */
    private val isTextHtmlLazy = lazy { requireArguments().getBoolean(IS_TEXT_HTML) }

    private val isTextHtml: Boolean
        get() = isTextHtmlLazy.value

    companion object {
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val POSITIVE_BUTTON = "positive_button"
        private const val NEGATIVE_BUTTON = "negative_button"
        private const val IS_TEXT_HTML = "is_text_html"
        private const val IS_CANCELABLE = "is_cancelable"

        fun show(
            fragmentManager: FragmentManager,
            title: String? = null,
            description: String,
            positiveButton: DialogButton.SecondaryButton,
            negativeButton: DialogButton.PrimaryButton? = null,
            isTextHtml: Boolean = false,
            isCancelable: Boolean = true
        ): CustomAlertDialogFragment? {
            // Returns null instead of showing when state is already saved, because committing then
            // would throw. It also returns null when a fragment with the same tag is already
            // attached, so a second call while one is showing does nothing.
            if (fragmentManager.isStateSaved) return null
            if (fragmentManager.findFragmentByTag(CustomAlertDialogFragment::class.java.simpleName) is CustomAlertDialogFragment) {
                return null
            }
            val dialog = CustomAlertDialogFragment()
            val arguments = Bundle().apply {
                putString(TITLE, title)
                putString(DESCRIPTION, description)
                putParcelable(POSITIVE_BUTTON, positiveButton)
                // negativeButton may be null; populateViews then leaves the negative view unbound.
                putParcelable(NEGATIVE_BUTTON, negativeButton)
                putBoolean(IS_TEXT_HTML, isTextHtml)
                putBoolean(IS_CANCELABLE, isCancelable)
            }
            dialog.arguments = arguments
            dialog.show(fragmentManager, CustomAlertDialogFragment::class.java.simpleName)
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(activity ?: throw IllegalStateException("Activity cannot be null"))
        val layoutInflater = requireActivity().layoutInflater
        binding = DialogCustomAlertBinding.inflate(layoutInflater)
        // The binding is created here because the dialog owns the view, and populateViews relies
        // on it being non-null by onStart.
        alertDialogBuilder.setView(binding!!.root)

        val dialog = alertDialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val isCancelable = requireArguments().getBoolean(IS_CANCELABLE)
        dialog.setCanceledOnTouchOutside(isCancelable)
        // Back-press cancellation and touch-outside cancellation both follow the same argument
        // flag.
        this.isCancelable = isCancelable
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        positiveAction = null
        negativeAction = null
    }

    fun setPositiveAction(action: () -> Unit) {
        positiveAction = action
    }

    fun setNegativeAction(action: () -> Unit) {
        negativeAction = action
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke()
    }

    private fun populateViews() {
        val binding = binding ?: return
        val args = arguments ?: return

        // The positive button is required: if it cannot be read, populateViews returns before
        // setting the description, title or buttons.
        val positiveButton =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(POSITIVE_BUTTON, DialogButton::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(POSITIVE_BUTTON) as? DialogButton
            }) ?: return

        val negativeButton =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(NEGATIVE_BUTTON, DialogButton::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(NEGATIVE_BUTTON) as? DialogButton
            }

        val description = requireArguments().getString(DESCRIPTION)
        // In HTML mode a null description returns early, which also skips the title and buttons;
        // in plain mode a null is assigned as the text.
        if (isTextHtml) {
            binding.descriptionTextView.setHtmlText(description ?: return)
        } else {
            binding.descriptionTextView.text = description
        }

        // The title view is made visible only for a non-blank title; otherwise it keeps the
        // visibility set by the layout.
        args.getString(TITLE)?.let {
            if (it.isNotBlank()) {
                binding.titleTextView.apply {
                    isVisible = true
                    text = it
                }
            }
        }

        // This runs on every onStart, so each time the dialog returns to the foreground the
        // listeners are replaced and the debounce state is reset.
        bindButton(positiveButton, binding.positiveButton) { invokePositive() }
        negativeButton?.let {
            bindButton(it, binding.negativeButton) { invokeNegative() }
        }
    }

    /**
     * Shows the view, applies the button's background, text and theme-resolved colour, and
     * attaches a listener that runs action and then dismisses.
     */
    private fun bindButton(
        button: DialogButton,
        textView: TextView,
        action: () -> Unit
    ) = with(textView) {
        isVisible = true
        setBackgroundResource(button.backgroundRes)
        // Inside with(textView), getString resolves to the fragment's method, because TextView has
        // none.
        text = getString(button.textRes)
        setTextColor(context.getThemeColor(button.colorRes))

        setOnClickListener(
            DebouncedClickListener(
                lastClickRef = Ref.LongRef(),
                debounceMillis = 600,
                fragment = this@CustomAlertDialogFragment,
                action = action
            )
        )
    }

    private fun invokePositive() = positiveAction?.invoke()
    private fun invokeNegative() = negativeAction?.invoke()

    override fun onStart() {
        super.onStart()
        populateViews()
    }

    /**
     * Both subclasses carry the same three resource ids with the same defaults. show takes
     * SecondaryButton for the positive slot and PrimaryButton for the negative slot, and
     * populateViews reads either back as a DialogButton.
     */
    sealed class DialogButton : Parcelable {
        abstract val textRes: Int
        abstract val backgroundRes: Int
        abstract val colorRes: Int

        @Parcelize
        class PrimaryButton(
            @StringRes override val textRes: Int,
            @androidx.annotation.ColorRes override val colorRes: Int = ColorRes.buttonText,
            @DrawableRes override val backgroundRes: Int = DefaultDrawableResources.buttonBackground
        ) : DialogButton()

        @Parcelize
        class SecondaryButton(
            @StringRes override val textRes: Int,
            @androidx.annotation.ColorRes override val colorRes: Int = ColorRes.buttonText,
            @DrawableRes override val backgroundRes: Int = DefaultDrawableResources.buttonBackground
        ) : DialogButton()
    }
}
