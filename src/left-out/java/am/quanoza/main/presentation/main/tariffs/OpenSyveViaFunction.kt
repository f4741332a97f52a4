package am.quanoza.main.presentation.main.tariffs

import am.quanoza.main.domain.model.tariff.TariffAdapterModel

/**
 * Forwards the tapped tariff to the fragment's details screen, unchanged.
 */
internal class OpenSyveViaFunction(private val fragment: TariffsFragment) : (TariffAdapterModel.TariffCombo) -> Unit {
    override fun invoke(tariff: TariffAdapterModel.TariffCombo) {
        fragment.openSyveViaFragment(tariff)
    }
}
