/*
 * Supplies creation extras for a view model. A producer result always wins, and the owner lazy is
 * resolved only when there is no producer or the producer returns null.
 */
package am.quanoza.main.presentation.main.home

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import kotlin.Lazy
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasFactory(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Falls back to the owner's default extras, then to empty ones.
        val vo = owner.value as ViewModelStoreOwner
        // An owner that is only a ViewModelStoreOwner, without default factory support, ends in
        // CreationExtras.Empty.
        val f: HasDefaultViewModelProviderFactory? = if (vo is HasDefaultViewModelProviderFactory) vo else null
        return f?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
