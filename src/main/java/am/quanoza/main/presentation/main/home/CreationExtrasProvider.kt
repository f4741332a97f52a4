/*
 * Returns the extras from the optional supplier, falling back to the host activity's default
 * extras when the supplier is absent or returns null.
 */
package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val function: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        return (function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras)
    }
}
