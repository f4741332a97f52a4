/*
 * Casts whatever the producer returns to a view model store owner, and throws if it is not one.
 */
package am.quanoza.main.presentation.main.home

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val producer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer.invoke() as ViewModelStoreOwner
}
