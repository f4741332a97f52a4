/*
 * Supplies the hosting activity's default ViewModel factory on each call. requireActivity throws
 * if the fragment is not attached to an activity.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
