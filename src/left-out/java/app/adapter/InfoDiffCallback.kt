package app.adapter

import androidx.recyclerview.widget.DiffUtil
import models.InvoiceModel

/**
 * Rows are matched by paid, so two rows with the same paid value count as the same item when moves
 * and changes are detected.
 */
class InfoDiffCallback : DiffUtil.ItemCallback<InvoiceModel>() {
    override fun areItemsTheSame(oldItem: InvoiceModel, newItem: InvoiceModel) =
        oldItem.paid == newItem.paid

    override fun areContentsTheSame(oldItem: InvoiceModel, newItem: InvoiceModel) =
        oldItem == newItem
}
