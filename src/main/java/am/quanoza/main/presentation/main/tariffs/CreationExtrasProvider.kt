package am.quanoza.main.presentation.main.tariffs

import androidx.fragment.app.Fragment
import df.a_2

/**
 * Falls back to the activity's default creation extras when the producer is null. The host
 * activity must already be attached.
 */
class CreationExtrasProvider(
    private val producer: Function0<a_2>?,
    private val fragment: Fragment,
) : () -> a_2 {
    override fun invoke(): a_2 {
        return producer?.invoke() ?: this.fragment.requireActivity().getDefaultViewModelCreationExtras()
    }
}
