/*
 * Sends each event from the shared EventHub flow to a RequestButtonCollector for the fragment.
 */
package am.quanoza.main.presentation.main.tariffs

import kotlinx.coroutines.flow.collectLatest
import app.map.EventHub

class LoadOnDispatcher(
    private val fragment: TariffsFragment
) {
    suspend operator fun invoke() {
        EventHub.eventFlow.collectLatest(RequestButtonCollector(fragment))
    }
}
