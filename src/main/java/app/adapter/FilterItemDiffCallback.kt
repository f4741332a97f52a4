/*
 * Makes DiffUtil treat every old and new FilterItem as unrelated, so each submitted list removes
 * and reinserts all rows and binds them again.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import app.order.FilterItem

class FilterItemDiffCallback : DiffUtil.ItemCallback<FilterItem>() {
    override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem) = false
    override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem) = false
}
