package app.tariffs.mapper

import mapper.Mapper
import syvevia.ComboDetailsResponseModel
import tariff2.SyveViaFareModel

/** Fare description of a tariff combo: its HTML as the details sheet shows it. */
object TariffFareMapper : Mapper<ComboDetailsResponseModel, SyveViaFareModel> {
    override fun map(input: ComboDetailsResponseModel) = SyveViaFareModel(input.htmlContent)
}
