/*
 * Looks up the activity's default view-model factory anew at each call, so it must run only while
 * the fragment has an activity.
 */
package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider22(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
