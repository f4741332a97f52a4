/*
 * Ignores its Unit argument and calls NewOrderFragment.onSheetLayout.
 */
package am.quanoza.main.presentation.main.neworder

internal class RefreshContinuation(private val fragment: NewOrderFragment) {

    suspend fun refresh(unit: Unit) {
        NewOrderFragment.onSheetLayout(fragment)
    }
}
