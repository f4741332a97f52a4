/*
 * Adapts fragment.setStickyTariffInfo into a function object usable as a TariffCombo callback.
 */
package am.quanoza.main.presentation.main.tariffs

import tariff2.TariffItem

class StickyTariffInfoReference(
    private val fragment: TariffsFragment
) : (TariffItem.TariffCombo) -> Unit {
    override fun invoke(combo: TariffItem.TariffCombo) {
        fragment.setStickyTariffInfo(combo)
    }
}
