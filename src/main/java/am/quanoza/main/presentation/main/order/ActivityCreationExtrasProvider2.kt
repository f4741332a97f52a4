/*
 * Supplies view model creation extras, using the given provider's result when one is set and
 * otherwise the host activity's defaults.
 */
package am.quanoza.main.presentation.main.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider2(
    private val extrasProvider: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment is not attached.
        return extrasProvider?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
