package am.quanoza.main.presentation.main.tariffs

import android.view.View
import am.quanoza.main.domain.model.tariff.TariffAdapterModel

/**
 * Passes the view and the tariff straight through to the fragment callback.
 */
internal class SelectedTariffReadyFunction(private val fragment: TariffsFragment) : (View, TariffAdapterModel.TariffCombo) -> Unit {
    override fun invoke(view: View, tariff: TariffAdapterModel.TariffCombo) {
        fragment.selectedTariffReadyCallback(view, tariff)
    }
}
