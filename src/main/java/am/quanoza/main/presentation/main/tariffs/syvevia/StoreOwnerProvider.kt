/*
 * Calls the wrapped provider on every invocation, so the owner is looked up anew each time without
 * caching.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
