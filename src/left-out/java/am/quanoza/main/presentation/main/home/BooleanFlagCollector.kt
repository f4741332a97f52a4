/*
 * Triggers the fragment's pending-order check only when true is collected; false values do
 * nothing.
 */
package am.quanoza.main.presentation.main.home

internal class BooleanFlagCollector(private val fragment: HomeFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        if (value) {
            fragment.checkPendingOrder()
        }
    }
}
