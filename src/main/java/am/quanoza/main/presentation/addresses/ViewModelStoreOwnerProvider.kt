/*
 * Invokes the producer each time and casts the result to a ViewModelStoreOwner, throwing if the
 * result is null or of another type.
 */
package am.quanoza.main.presentation.addresses

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val producer: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer.invoke() as ViewModelStoreOwner
}
