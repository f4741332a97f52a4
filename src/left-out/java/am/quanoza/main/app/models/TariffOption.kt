/*
 * Holds one tariff option's ids, names, group ids, keys and details, all nullable and null by
 * default, plus mutable selected and isActive flags that start false and true.
 */
package am.quanoza.main.app.models

import am.quanoza.main.app.models.tariff.DescriptionModel
import am.quanoza.main.app.models.tariff.TariffKeyModel
import p2.c_2

data class TariffOption(
    val optionId: Int? = null,
    val tariffOptionId: Int? = null,
    val optionName: DescriptionModel? = null,
    val description: DescriptionModel? = null,
    val optionGroup: List<Int>? = null,
    val keys: List<TariffKeyModel>? = null,
    val details: c_2? = null,
    val isPreset: Boolean? = null,
    var selected: Boolean = false,
    var isActive: Boolean = true
): Serializable
