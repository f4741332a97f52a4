/*
 * Shows favourite addresses in a RecyclerView, with the address as the title and the name as a
 * subtitle. ListAdapter diffs each submitted list using the companion's callback, and
 * onBindViewHolder fills each row from the current list. Each row's taps are throttled before the
 * tapped item is passed to onItemClick.
 */
package favourites

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFooterBinding
import app.favorite.FavoriteAddressModel

class FavouritesAdapter(
    private val onItemClick: (FavoriteAddressModel) -> Unit
) : ListAdapter<FavoriteAddressModel, FavouritesAdapter.FavouriteViewHolder>(diffCallback) {

    inner class FavouriteViewHolder(private val binding: ItemFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FavoriteAddressModel) {
            binding.subtitle.text = item.favName
            binding.title.text = item.favAddress
            // A name that is null, blank or exactly "..." hides the subtitle. VISIBLE is set back
            // explicitly because a recycled row may arrive hidden from an earlier item.
            if (item.favName.isNullOrBlank() || item.favName.isEmpty() || item.favName == "...") {
                binding.subtitle.visibility = View.GONE
            } else {
                binding.subtitle.visibility = View.VISIBLE
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteViewHolder {
        val binding = ItemFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = FavouriteViewHolder(binding)
        // Ignore clicks that follow the previous one within 600 ms
        var lastClickTime = 0L
        // lastClickTime is captured once per holder, so the throttle is per row. For example, taps
        // at 1000, 1400 and 1700 ms give two calls: 1400 is ignored, and 1700 is 700 ms after
        // 1000.
        holder.itemView.setOnClickListener { view ->
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= 600L) {
                lastClickTime = now
                // The position is read at tap time because the holder is rebound to other items.
                // NO_POSITION, as during a removal, skips the call.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick.invoke(getItem(position))
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        /**
         * Both checks use equality, so an item with any changed field counts as a different item
         * and is removed and inserted rather than updated in place.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<FavoriteAddressModel>() {
            override fun areItemsTheSame(
                oldItem: FavoriteAddressModel,
                newItem: FavoriteAddressModel
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: FavoriteAddressModel,
                newItem: FavoriteAddressModel
            ): Boolean = oldItem == newItem
        }
    }
}
