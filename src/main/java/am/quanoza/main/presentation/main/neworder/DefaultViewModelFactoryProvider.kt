/*
 * Returns the host activity's default ViewModel factory, so ViewModels requested through it are
 * built by the activity's factory; throws if the fragment is detached.
 */
package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment

class DefaultViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
