/*
 * Picks a view model factory: the default factory of the lazily resolved owner when it has one,
 * otherwise the fragment's own default factory.
 */
package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.Lazy

class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The lazy owner is resolved during this call; a value that is not a ViewModelStoreOwner
        // throws ClassCastException.
        val vo = owner.value as ViewModelStoreOwner
        val vm: HasDefaultViewModelProviderFactory? = if (vo is HasDefaultViewModelProviderFactory) vo else null
        return vm?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
