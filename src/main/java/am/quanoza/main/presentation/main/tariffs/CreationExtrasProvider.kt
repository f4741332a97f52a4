/*
 * Supplies creation extras for a view model, taken from the given producer or, when that producer
 * is null, from the host activity's defaults.
 */
package am.quanoza.main.presentation.main.tariffs

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val producer: Function0<CreationExtras>?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
