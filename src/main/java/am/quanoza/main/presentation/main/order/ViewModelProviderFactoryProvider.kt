/*
 * Picks the view model factory from the lazily resolved owner when it offers a default factory.
 * Otherwise it falls back to the fragment's own default factory.
 */
package am.quanoza.main.presentation.main.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelProviderFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The first read initializes the Lazy, and later calls reuse the same owner.
        val viewModelStoreOwner: ViewModelStoreOwner = ownerLazy.value
        return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
