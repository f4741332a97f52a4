/*
 * Collects IntercomManager.scope and passes each emitted value to one AlertVisibilityContinuation,
 * which shows or hides the menu alert image; collectLatest drops unfinished handling when newer
 * values arrive.
 */
package am.quanoza.main.presentation.main.neworder

import app.ui.binding.CardHorizontalScrollBinding
import app.session3.IntercomManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class AlertCheckContinuation(private val binding: CardHorizontalScrollBinding) {

    suspend fun invoke(scope: CoroutineScope) {
        val alertVisibility = AlertVisibilityContinuation(binding)
        IntercomManager.scope.collectLatest {
            alertVisibility.updateAlert(it)
        }
    }
}
