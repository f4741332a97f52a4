/*
 * Holds one selectable tip option and tells DiffUtil how to compare lists of them.
 */
package app.tip

import androidx.recyclerview.widget.DiffUtil

class TipAmount(val id: Int, val value: Int, val currency: String, var isSelected: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TipAmount) return false
        if (id != other.id) return false
        if (value != other.value) return false
        if (currency != other.currency) return false
        // isSelected takes part in both equality and hashCode, so toggling it makes two otherwise
        // identical amounts unequal.
        if (isSelected != other.isSelected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "TipAmount(id=$id, value=$value, currency=$currency, isSelected=$isSelected)"
    }

    companion object {
        /**
         * Rows are matched by id alone, so when the same id comes back with a changed value,
         * currency or selection, areContentsTheSame returns false and the row is rebound rather
         * than replaced.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<TipAmount> = object : DiffUtil.ItemCallback<TipAmount>() {
            override fun areItemsTheSame(oldItem: TipAmount, newItem: TipAmount): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TipAmount, newItem: TipAmount): Boolean {
                return oldItem == newItem
            }
        }
    }
}
