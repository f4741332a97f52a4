/*
 * On each emitted tariff list, clears the fragment's selection; the list's contents are ignored.
 */
package am.quanoza.main.presentation.main.tariffs

import tariff2.TariffItem

internal class SelectionResetCollector(
    internal val fragment: TariffsFragment
) : suspend (List<TariffItem>) -> Unit {

    override suspend fun invoke(trigger: List<TariffItem>) {
        TariffsFragment.resetSelection(fragment, null)
    }
}
