/*
 * Adapts a lambda to Function0 and calls it anew on each invoke, keeping no cached result.
 */
package am.quanoza.main.presentation.privovan

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider()
}
