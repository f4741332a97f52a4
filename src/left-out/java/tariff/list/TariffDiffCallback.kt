package tariff.list

import androidx.recyclerview.widget.DiffUtil
import tariff2.TariffItem

class TariffDiffCallback(
    private val oldList: List<TariffItem>,
    private val newList: List<TariffItem>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * areContentsTheSame and areItemsTheSame both use TariffItem equals, so they always agree for the same pair.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
