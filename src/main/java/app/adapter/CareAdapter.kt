/*
 * Shows a list of CareModel rows as single text views and reports each accepted tap by the row's
 * position. Submitted lists are diffed with CareDiffCallback, which matches rows by carId and
 * redraws a row when equals reports a change. onCreateViewHolder inflates one TextOnlyBinding per
 * holder. onBindViewHolder fills in careTypeText and installs a click listener that hands the
 * holder's position at tap time to onItemClickListener.
 */
package app.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model5.CareModel
import app.ui.binding.TextOnlyBinding

class CareAdapter(
    private val onItemClickListener: (Int) -> Unit
) : ListAdapter<CareModel, CareAdapter.CareViewHolder>(CareDiffCallback()) {

    class CareViewHolder(val binding: TextOnlyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindCareModel(careModel: CareModel) {
            binding.textView.text = careModel.careTypeText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CareViewHolder {
        val binding = TextOnlyBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CareViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CareViewHolder, position: Int) {
        holder.bindCareModel(getItem(position))
        // Each bind installs a new listener with its own timer, so the 600 ms window starts over
        // whenever the row is rebound.
        var lastClickTime = 0L
        // Ignore taps that come within 600 ms of the previous one
        holder.binding.root.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= 600L) {
                lastClickTime = now
                // Passes the row's current adapter position.
                val currentPosition = holder.adapterPosition
                // When the holder's row is being removed, adapterPosition returns NO_POSITION, and
                // such taps are dropped.
                if (currentPosition != RecyclerView.NO_POSITION) onItemClickListener(currentPosition)
            }
        }
    }


    class CareDiffCallback : DiffUtil.ItemCallback<CareModel>() {
        override fun areItemsTheSame(oldItem: CareModel, newItem: CareModel): Boolean {
            return oldItem.carId == newItem.carId
        }

        override fun areContentsTheSame(oldItem: CareModel, newItem: CareModel): Boolean {
            return oldItem == newItem
        }
    }
}
