/*
 * On every state event, whatever its content, tells the fragment the preorder flag changed and
 * passes null.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import events.StateEvent

internal class CollectStateCoroutine(private val fragment: SyveViaFragment) : suspend (StateEvent) -> Unit {
    override suspend fun invoke(event: StateEvent) {
        fragment.onPreorderFlagChanged(null)
    }
}
