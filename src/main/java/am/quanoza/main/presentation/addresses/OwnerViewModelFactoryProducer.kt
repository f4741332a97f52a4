/*
 * Picks a view model factory for a lazily supplied store owner: the owner's default factory when
 * it has one, otherwise the fragment's.
 */
package am.quanoza.main.presentation.addresses

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default view model factory, falling back to the fragment's own.
 */
class OwnerViewModelFactoryProducer(
    private val fragment: Fragment,
    private val viewModelStoreOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val vmOwnerLazy = viewModelStoreOwner
        // Reading the lazy value here resolves the owner only once a factory is requested.
        val vmOwner = vmOwnerLazy.value

        return if (vmOwner is HasDefaultViewModelProviderFactory) {
            vmOwner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            // Owners without a default factory get the fragment's factory.
            fragment.defaultViewModelProviderFactory
        }
    }
}
