/*
 * Returns the host activity's view model store on each call, the same lookup as
 * RequireActivityViewModelStoreProvider; throws when detached.
 */
package am.quanoza.main.presentation.main.tariffs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
