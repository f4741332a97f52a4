/*
 * Collects readyFlow, giving every value to one ReloadTriggerCollector that starts suggestion
 * collection.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope

class ViewModelStateCollector(private val fragment: NewOrderFragment) {
    suspend fun invoke(scope: CoroutineScope) {
        fragment.readyFlow.collect(ReloadTriggerCollector(fragment))
    }
}
