/*
 * On each emission, calls the fragment's onAddressRestored only when isTopFragment reports it as
 * the top fragment.
 */
package am.quanoza.main.presentation.main.neworder

import app.fragment.transition.isTopFragment

internal class ConditionalRefreshJob(private val fragment: NewOrderFragment) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        if (isTopFragment(fragment)) fragment.onAddressRestored()
    }
}
