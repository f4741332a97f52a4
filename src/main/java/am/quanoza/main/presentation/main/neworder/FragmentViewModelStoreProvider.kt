/*
 * Returns the activity's view model store, so view models kept there outlive this fragment and are
 * shared with the activity.
 */
package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
