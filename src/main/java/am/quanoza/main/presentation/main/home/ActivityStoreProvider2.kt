/*
 * Returns the activity's view model store, so view models resolved through it are shared with the
 * activity and its fragments.
 */
package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider2(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
