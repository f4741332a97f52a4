/*
 * Shows a list of strings, one row per string, through a ListAdapter that diffs each submitted
 * list with StringDiffCallback. onCreateViewHolder inflates a TripleTextBinding2 row, and
 * onBindViewHolder passes that position's string to PromoCodeHolder.bind, which shows the text and
 * wires the row's button to the listener.
 */
package app.promo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TripleTextBinding2
import app.fragment.transition.setOnDebouncedClickListener

class EnterPromoCodeAdapter(
    val listener: OnPromoClickListener,
) : ListAdapter<String, EnterPromoCodeAdapter.PromoCodeHolder>(StringDiffCallback()) {

    inner class PromoCodeHolder(private val binding: TripleTextBinding2) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: String) {
            binding.thirdText.text = model

            // The callback takes no argument, so a tap on any row reaches the listener the same
            // way, and the receiver cannot tell which string was tapped.
            binding.enterPromoCodeButton.setOnDebouncedClickListener { listener.onEnterPromoCodeClick() }
        }
    }

    interface OnPromoClickListener {
        fun onEnterPromoCodeClick()
    }

    class StringDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * A string has no identity apart from its text, so an edited string is reported as one
         * removal plus one insertion rather than as a change.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    override fun onBindViewHolder(holder: PromoCodeHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoCodeHolder {
        val binding = TripleTextBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return PromoCodeHolder(binding)
    }
}
