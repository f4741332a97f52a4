/*
 * Draws a filter button whose look depends on how many filters are active, and calls
 * onFilterClicked on a tap without saying which row was hit. bind shows a grey idle state when the
 * count is zero, and a selected icon with black text and the count in brackets otherwise. Lists
 * pass through FilterItemDiffCallback, which treats every item as new.
 */
package app.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import am.quanoza.main.R
import app.order.FilterItem
import app.ui.binding.ItemMediaBinding

class FilterAdapter(private val onFilterClicked: () -> Unit) :
    ListAdapter<FilterItem, FilterAdapter.FilterViewHolder>(FilterItemDiffCallback()) {

    inner class FilterViewHolder(private val binding: ItemMediaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterItem) {
            if (item.count == 0) {
                binding.image.setImageResource(R.drawable.filter)
                binding.label.text = binding.root.context.getString(R.string.filter)
                binding.label.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.grey
                    )
                )
            } else {
                binding.image.setImageResource(R.drawable.filter_selected)
                // With a count of 3 the label reads the filter string followed directly by "(3)",
                // with no space between.
                binding.label.text =
                    binding.root.context.getString(R.string.filter) + "(" + item.count.toString() + ")"
                binding.label.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.black
                    )
                )
            }
            // The timer lives in the listener made on this bind, so rebinding the holder starts a
            // fresh 600 ms window.
            var lastClickTime = 0L
            // Ignore taps that come within 600 ms of the previous one
            binding.filterLayout.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    onFilterClicked()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = ItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
