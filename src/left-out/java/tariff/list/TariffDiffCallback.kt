package tariff.list

import androidx.recyclerview.widget.DiffUtil

class TariffDiffCallback(
    private val oldList: List<TariffServiceModel>,
    private val newList: List<TariffServiceModel>
) : DiffUtil.Callback() {
    override fun e() = oldList.size

    override fun d() = newList.size

    /**
     * a and b both use TariffServiceModel equals, so they always agree for the same pair.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
