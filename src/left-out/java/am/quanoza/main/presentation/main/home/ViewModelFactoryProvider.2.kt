package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the host activity's factory; throws if the fragment is detached.
        return fragment.requireActivity().getDefaultViewModelProviderFactory()
    }
}
