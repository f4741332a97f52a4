package am.quanoza.main.presentation.main.tariffs

import app.fragment.transition.isTopFragment

internal class RequestButtonCollector(
    internal val fragment: TariffsFragment
) : suspend (Unit) -> Unit {

    /**
     * The emitted Unit carries no data. Each emission only triggers a reload.
     */
    override suspend fun invoke(unit: Unit) {
        // Only reload while this fragment is on top.
        if (isTopFragment(fragment)) {
            TariffsFragment.getOrderViewModel(fragment).refreshOrder()
        }
    }
}
