/*
 * Supplies the activity's ViewModelStore, so view models created with it outlive this fragment's
 * own store.
 */
package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class OwnerViewModelStore2(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
