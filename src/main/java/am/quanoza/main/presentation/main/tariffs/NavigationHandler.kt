package am.quanoza.main.presentation.main.tariffs

/**
 * Suspending adapter. Each order-button state is handed to the fragment's setRequestButtonState in
 * the calling coroutine.
 */
internal class NavigationHandler(private val fragment: TariffsFragment) : suspend (RequestButtonState) -> Unit {
    override suspend fun invoke(requestButtonState: RequestButtonState) {
        fragment.setRequestButtonState(requestButtonState)
    }
}
