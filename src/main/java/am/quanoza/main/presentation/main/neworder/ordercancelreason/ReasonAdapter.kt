/*
 * Adapts cancel reasons into text rows and passes each clicked row's model to the listener it was
 * built with. DiffUtil treats two rows as the same item when their reasonId values match, and
 * redraws a row when the models are not equal.
 */
package am.quanoza.main.presentation.main.neworder.ordercancelreason

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FrameTextBinding
import order.model.OrderCancelReasonModel

class ReasonAdapter(private val listener: OnReasonSelectedListener) : ListAdapter<OrderCancelReasonModel, ReasonAdapter.ReasonViewHolder>(ReasonDiffCallback()) {

    interface OnReasonSelectedListener {
        fun onReasonSelected(item: OrderCancelReasonModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val binding = FrameTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReasonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner, so the holder can reach the adapter's listener.
     */
    inner class ReasonViewHolder(private val binding: FrameTextBinding) : RecyclerView.ViewHolder(binding.root) {

        // Ignores clicks that come within 600 ms of the previous handled one.
        fun bind(model: OrderCancelReasonModel) {
            binding.message.text = model.reason
            // bind runs again whenever a holder is reused for another row, so the timestamp and
            // listener are replaced and the throttle starts over for that row.
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                if (elapsedRealtime - lastClickTime >= 600L) {
                    lastClickTime = elapsedRealtime
                    listener.onReasonSelected(model)
                }
            }
        }
    }

    class ReasonDiffCallback : DiffUtil.ItemCallback<OrderCancelReasonModel>() {
        /**
         * Two items whose reasonId values are equal, including both null, count as the same item.
         */
        override fun areItemsTheSame(oldItem: OrderCancelReasonModel, newItem: OrderCancelReasonModel) = oldItem.reasonId == newItem.reasonId

        /**
         * When the model's equals returns false, the row is rebound with the new model.
         */
        override fun areContentsTheSame(oldItem: OrderCancelReasonModel, newItem: OrderCancelReasonModel) = oldItem == newItem
    }
}
