package am.quanoza.main.presentation.main.tariffs

import app.order3.OrderViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends until the flow ends or the caller is cancelled. collectLatest cancels an unfinished
 * reset when a newer tariff list arrives.
 */
suspend fun CollectTariffsFlow2(viewModel: OrderViewModel, fragment: TariffsFragment) {
    viewModel.tariffsFlow.collectLatest(SelectionResetCollector(fragment))
}
