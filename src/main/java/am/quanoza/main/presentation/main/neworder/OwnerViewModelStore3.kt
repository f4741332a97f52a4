/*
 * Returns the activity-level ViewModelStore; requireActivity throws when the fragment is not
 * attached.
 */
package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class OwnerViewModelStore3(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
