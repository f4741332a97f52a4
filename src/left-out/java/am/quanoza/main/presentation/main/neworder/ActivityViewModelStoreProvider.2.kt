package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Activity store, so ViewModels outlive this fragment; requireActivity throws when
        // detached.
        return fragment.requireActivity().viewModelStore
    }
}
