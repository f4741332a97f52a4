/*
 * Suspending function value that forwards each RequestButtonState it receives to the fragment's
 * setRequestButtonState, without filtering.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import am.quanoza.main.presentation.main.tariffs.RequestButtonState

internal class SetRequestButtonStateFunction(private val receiver: SyveViaFragment) : suspend (RequestButtonState) -> Unit {
    override suspend fun invoke(state: RequestButtonState) {
        receiver.setRequestButtonState(state)
    }
}
