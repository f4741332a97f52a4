/*
 * Returns extras from the given provider if present, otherwise the hosting activity's default
 * creation extras; the fallback throws when the fragment is detached.
 */
package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider3(
    private val original: Function0<CreationExtras>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        original?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
