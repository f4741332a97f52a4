/*
 * Returns the ViewModelStore of the lazily resolved owner. The cast throws if that value is not a
 * ViewModelStoreOwner.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore
import kotlin.Lazy

class ViewModelStoreProvider(private val lazy: Lazy<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (lazy.value as ViewModelStoreOwner).viewModelStore
}
