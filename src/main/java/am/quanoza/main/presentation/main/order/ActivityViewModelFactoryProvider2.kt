/*
 * Returns the host activity's default view model factory on each call; requireActivity throws if
 * the fragment is unattached.
 */
package am.quanoza.main.presentation.main.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
