/*
 * Suspending event handler that asks the tariffs view model to refresh the order only while the
 * fragment is on top. Otherwise it ignores the event.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import app.fragment.transition.isTopFragment

internal class CancelJobCoroutine(private val fragment: SyveViaFragment) : suspend (Unit) -> Unit {
    override suspend fun invoke(event: Unit) {
        if (isTopFragment(fragment)) {
            fragment.tariffsViewModelOf().refreshOrder()
        }
    }
}
