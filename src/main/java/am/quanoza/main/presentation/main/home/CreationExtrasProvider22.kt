/*
 * Uses the supplied creation-extras provider when one is given; only a null provider falls back to
 * the activity's default extras, which needs an attached fragment.
 */
package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider22(
    private val original: Function0<CreationExtras>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        original?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
