/*
 * Tells DiffUtil that FailedOrderModel rows with the same orderId are one row, and that such a row
 * is redrawn when equals reports the two unequal.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import app.order.FailedOrderModel

class OrderDiffCallback : DiffUtil.ItemCallback<FailedOrderModel>() {
    override fun areItemsTheSame(oldItem: FailedOrderModel, newItem: FailedOrderModel) =
        oldItem.orderId == newItem.orderId

    override fun areContentsTheSame(oldItem: FailedOrderModel, newItem: FailedOrderModel) =
        oldItem == newItem
}
