/*
 * Base class for bottom sheets that applies a theme chosen by subclasses when the fragment is
 * created.
 */
package am.quanoza.main.presentation.shared.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.resources.ThemeIds

abstract class AboveKeyboardBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /* override it if you want to use other theme */
    protected open val themeResId: Int =
        ThemeIds.bottomSheetTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so a subclass's themeResId override
        // applies.
        setStyle(DialogFragment.STYLE_NORMAL, themeResId)
    }


}
