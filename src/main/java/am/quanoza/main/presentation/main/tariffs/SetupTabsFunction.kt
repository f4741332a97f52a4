package am.quanoza.main.presentation.main.tariffs

/**
 * Suspending adapter. The tab list is handed to the fragment's setupTabs in the calling coroutine.
 */
internal class SetupTabsFunction(private val fragment: TariffsFragment) : suspend (List<*>) -> Unit {
    override suspend fun invoke(list: List<*>) {
        fragment.setupTabs(list)
    }
}
