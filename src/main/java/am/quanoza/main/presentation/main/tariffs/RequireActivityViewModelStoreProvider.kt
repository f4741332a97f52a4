/*
 * Returns the host activity's view model store, so view models are scoped to the activity, not the
 * fragment; throws when detached.
 */
package am.quanoza.main.presentation.main.tariffs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RequireActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
