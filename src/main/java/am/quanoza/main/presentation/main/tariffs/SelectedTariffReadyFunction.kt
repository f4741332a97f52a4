/*
 * Passes the view and the tariff combo, in that order, to the fragment's
 * selectedTariffReadyCallback as a two-argument function value.
 */
package am.quanoza.main.presentation.main.tariffs

import android.view.View
import tariff2.TariffItem

internal class SelectedTariffReadyFunction(private val fragment: TariffsFragment) : (View, TariffItem.TariffCombo) -> Unit {
    override fun invoke(view: View, tariff: TariffItem.TariffCombo) {
        fragment.selectedTariffReadyCallback(view, tariff)
    }
}
