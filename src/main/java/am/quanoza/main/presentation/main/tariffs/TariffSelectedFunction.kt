/*
 * Forwards a tariff combo to the fragment's tariffSelected, shaped as a one-argument function
 * value.
 */
package am.quanoza.main.presentation.main.tariffs

import tariff2.TariffItem

internal class TariffSelectedFunction(private val fragment: TariffsFragment) : (TariffItem.TariffCombo) -> Unit {
    override fun invoke(tariff: TariffItem.TariffCombo) {
        fragment.tariffSelected(tariff)
    }
}
