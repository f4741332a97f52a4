/*
 * Supplies creation extras by trying the given producer first, then the owner's default extras if
 * the owner has a default factory, and finally empty extras. The lazy owner is only resolved when
 * the producer yields nothing.
 */
package am.quanoza.main.presentation.addresses

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class BackStackCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<Any?>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
