package am.quanoza.main.presentation.main.tariffs

import am.quanoza.main.domain.model.tariff.TariffAdapterModel

/**
 * Wraps the fragment's tariff selection so it can be passed as a callback.
 */
internal class TariffSelectedFunction(private val fragment: TariffsFragment) : (TariffAdapterModel.TariffCombo) -> Unit {
    override fun invoke(tariff: TariffAdapterModel.TariffCombo) {
        fragment.tariffSelected(tariff)
    }
}
