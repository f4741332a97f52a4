package am.quanoza.main.presentation.main.tariffs

import am.quanoza.main.domain.model.route.RouteModel

/**
 * Suspending adapter. The route model is handed to the fragment in the calling coroutine.
 */
internal class HandleRouteModelFunction(private val fragment: TariffsFragment) : suspend (RouteModel) -> Unit {
    override suspend fun invoke(model: RouteModel) {
        fragment.handleRouteModel(model)
    }
}
