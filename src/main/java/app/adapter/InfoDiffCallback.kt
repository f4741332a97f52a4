package app.adapter

import androidx.recyclerview.widget.DiffUtil
import models.InvoiceModel

/**
 * Rows are matched by id, so two rows with the same id count as the same item when moves
 * and changes are detected.
 */
class InfoDiffCallback : DiffUtil.ItemCallback<InvoiceModel>() {
    override fun areItemsTheSame(oldItem: InvoiceModel, newItem: InvoiceModel) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: InvoiceModel, newItem: InvoiceModel) =
        oldItem == newItem
}
