/*
 * Supplies creation extras for a ViewModel shared with the fragment's host activity.
 */
package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment

class ActivityCreationExtrasProvider(
    private val function: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val fragment: Fragment,
) : () -> androidx.lifecycle.viewmodel.CreationExtras {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        val extras = function?.invoke()
        // A null function or a null result falls back to the activity's default extras;
        // requireActivity throws if the fragment is detached.
        if (extras != null) return extras
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
