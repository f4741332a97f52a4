/*
 * Shows a full-width dialog with a simple text layout whose second text view dismisses it. The
 * companion's show refuses to run after state is saved or while a dialog with the same tag exists.
 * The binding lives from onCreateView to onDestroyView.
 */
package am.quanoza.main.presentation.main.tariffs.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.SimpleTextBinding
import kotlin.jvm.internal.Ref
import app.resources.ThemeIds

class FareChangedDialogFragment : DialogFragment() {

    /**
     * Cleared in onDestroyView so the destroyed view hierarchy is not held.
     */
    private var binding: SimpleTextBinding? = null

    companion object {

        // Shows the dialog unless the state is saved or one is already shown.
        fun show(fragmentManager: FragmentManager): FareChangedDialogFragment? {
            // Showing commits a transaction, which would throw once state is saved.
            if (fragmentManager.isStateSaved) {
                return null
            }
            val fragment = fragmentManager.findFragmentByTag(FareChangedDialogFragment::class.java.simpleName)
            // The tag matches the one passed to show below, so an existing instance yields null.
            if ((fragment as? FareChangedDialogFragment) != null) {
                return null
            }
            val fareChangedDialogFragment = FareChangedDialogFragment()
            fareChangedDialogFragment.show(fragmentManager, FareChangedDialogFragment::class.java.simpleName)
            return fareChangedDialogFragment
        }
    }

    private fun setupDismissButton() {
        val simpleTextBinding = binding ?: return
        val secondText = simpleTextBinding.secondText ?: return
        // The timestamp starts at zero for each new view; 600 ms is the debounce interval.
        val longRef = Ref.LongRef()
        secondText.setOnClickListener(DebouncedClickListener(longRef, 600L, this))
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return Dialog(requireContext(), ThemeIds.dialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        binding = SimpleTextBinding.inflate(inflater, viewGroup, false)
        val simpleTextBinding = binding
        if (simpleTextBinding != null) {
            return simpleTextBinding.root
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to content.
        window.setLayout(-1, -2)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupDismissButton()
    }
}
