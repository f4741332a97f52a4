/*
 * Supplies the view model store of a lazily resolved owner; the owner is resolved on the first
 * invocation and reused after that.
 */
package am.quanoza.main.presentation.addresses

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BackStackViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
