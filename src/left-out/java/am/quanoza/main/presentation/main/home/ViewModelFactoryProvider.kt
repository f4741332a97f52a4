package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    /**
     * Resolved on each call; an owner without a default factory falls back to this fragment's
     * factory.
     */
    override fun invoke(): ViewModelProvider.Factory = (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.getDefaultViewModelProviderFactory()
}
