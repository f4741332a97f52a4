/*
 * Forwards each tariff combo it receives to the fragment's openSyveViaFragment, shaped as a plain
 * one-argument function.
 */
package am.quanoza.main.presentation.main.tariffs

import tariff2.TariffItem

internal class OpenSyveViaFunction(private val fragment: TariffsFragment) : (TariffItem.TariffCombo) -> Unit {
    override fun invoke(tariff: TariffItem.TariffCombo) {
        fragment.openSyveViaFragment(tariff)
    }
}
