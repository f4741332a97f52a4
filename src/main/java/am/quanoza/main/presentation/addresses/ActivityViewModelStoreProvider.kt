/*
 * Supplies the hosting activity's view model store, so view models obtained through it are kept in
 * the activity's store.
 */
package am.quanoza.main.presentation.addresses

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
