/*
 * Holds tariff display data; currency is its only non-null field, all others nullable.
 */
package am.quanoza.main.app.models.tariff

class SyveViaModel(
    val header: String?,
    val description: DescriptionModel?,
    val keyModel: TariffKeyModel?,
    val currency: String,
    val divider: Boolean?,
    val subTitle: String?,
    val isDividerTransparent: Boolean?
)
