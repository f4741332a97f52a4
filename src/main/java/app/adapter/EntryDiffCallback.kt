/*
 * Tells DiffUtil that PastOrderModel rows with the same orderId are one row, and that such a row
 * is redrawn only when equals reports the two unequal.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import app.order.PastOrderModel

class EntryDiffCallback : DiffUtil.ItemCallback<PastOrderModel>() {
    override fun areItemsTheSame(oldItem: PastOrderModel, newItem: PastOrderModel): Boolean {
        return oldItem.orderId == newItem.orderId
    }

    override fun areContentsTheSame(oldItem: PastOrderModel, newItem: PastOrderModel): Boolean {
        return oldItem == newItem
    }
}
