/*
 * Returns the host activity's default view model factory on each call, and throws if the fragment
 * is not attached to an activity.
 */
package am.quanoza.main.presentation.main.tariffs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
