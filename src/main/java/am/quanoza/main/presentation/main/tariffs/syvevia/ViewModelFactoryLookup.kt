/*
 * Chooses a ViewModel factory: the lazily resolved owner's default factory if the owner provides
 * one, otherwise the given fragment's default factory.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.Lazy

class ViewModelFactoryLookup(private val fragment: Fragment, private val lazy: Lazy<*>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading lazy.value forces the lazy. An owner that does not implement
        // HasDefaultViewModelProviderFactory falls back to the fragment.
        val owner: HasDefaultViewModelProviderFactory? = lazy.value as? HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
