package am.quanoza.main.presentation.main.tariffs

import kv.DateValue

/**
 * Suspending adapter. The route model is handed to the fragment in the calling coroutine.
 */
internal class HandleRouteModelFunction(private val fragment: TariffsFragment) : suspend (DateValue) -> Unit {
    override suspend fun invoke(model: DateValue) {
        fragment.handleRouteModel(model)
    }
}
