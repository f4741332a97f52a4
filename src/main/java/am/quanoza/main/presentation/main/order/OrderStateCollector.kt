/*
 * Recomputes the map padding each time the fragment's ready flow emits.
 */
package am.quanoza.main.presentation.main.order

class OrderStateCollector(private val fragment: OrderFragment) {
    suspend operator fun invoke() {
        fragment.ready.collect {
            fragment.updateMapPadding()
        }
    }
}
