/*
 * Gives the view model store of the fragment's host activity, so view models from it are shared at
 * activity scope.
 */
package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
