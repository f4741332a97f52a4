/*
 * Returns the host activity's default ViewModelProvider.Factory on each call; requireActivity
 * throws when the fragment is not attached.
 */
package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FactoryProviderA(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
