/*
 * Delegates to the wrapped lambda on every call, so nothing is cached here.
 */
package am.quanoza.main.presentation.main.order

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
