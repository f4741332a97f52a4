/*
 * Shows tip amounts as labels with single selection. selectedCardNumber holds the chosen amount
 * string, and a bound row is highlighted when its amount equals it. Tapping a different amount
 * updates selectedCardNumber, informs the listener and redraws every row. Items are diffed by
 * equality.
 */
package app.payment.ui

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.appendCurrency
import app.privovan.pay.TipAmountAdapterModel
import app.ui.binding.LabelBinding

class CardListAdapter(private val listener: OnItemClickListener) : ListAdapter<TipAmountAdapterModel, CardListAdapter.ViewHolder>(ItemDiffCallback()) {

    var selectedCardNumber: String = ""

    inner class ViewHolder(private val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = getItem(position)
            binding.amountTextView.text = item.amount.appendCurrency(item.currency)
            binding.amountTextView.isSelected = item.amount == selectedCardNumber

            // Ignore taps that come within 600 ms of the last handled one
            var lastClickTime = 0L
            // lastClickTime lives in this bind call's closure, so it restarts at 0 whenever the
            // row is rebound, including after the redraw below.
            binding.amountTextView.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    // Tapping the amount that is already selected does nothing and does not call
                    // the listener.
                    if (selectedCardNumber != item.amount) {
                        selectedCardNumber = item.amount
                        listener.onItemClick(item)
                        // A full redraw makes the previously selected row rebind too, so it loses
                        // its highlight.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LabelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    fun interface OnItemClickListener {
        fun onItemClick(item: TipAmountAdapterModel)
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<TipAmountAdapterModel>() {
        /**
         * Identity is full equality, so if any field changes, DiffUtil treats the row as removed
         * and re-added rather than updated.
         */
        override fun areItemsTheSame(oldItem: TipAmountAdapterModel, newItem: TipAmountAdapterModel): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: TipAmountAdapterModel, newItem: TipAmountAdapterModel): Boolean = oldItem == newItem
    }
}
