/*
 * Resolves ViewModel creation extras in order of priority: an explicit producer's result first,
 * then the lazily resolved owner's default extras, then CreationExtras.Empty.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProvider(private val function: (() -> CreationExtras?)?, private val lazy: Lazy<*>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        function?.invoke()?.let { return it }

        // Reading lazy.value forces the lazy. An owner that does not provide defaults falls
        // through to Empty.
        val owner: HasDefaultViewModelProviderFactory? = lazy.value as? HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
