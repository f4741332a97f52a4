/*
 * Reads the view model store from an owner that is resolved lazily; the cast throws if the lazy
 * value is not a ViewModelStoreOwner.
 */
package am.quanoza.main.presentation.main.home

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore
import kotlin.Lazy

class BackStackStoreProvider(
    private val owner: Lazy<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (owner.value as ViewModelStoreOwner).viewModelStore
    }
}
