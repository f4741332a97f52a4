/*
 * Returns the hosting activity's default view model factory; requireActivity throws if the
 * fragment is detached.
 */
package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider2(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
