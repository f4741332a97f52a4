/*
 * Returns the lazy owner's view model store, resolving the owner on first invoke and not at
 * construction.
 */
package am.quanoza.main.presentation.privovan

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
