/*
 * Lists saved locations mixed with section headers and sends a tapped location to the callback. An
 * item with a non-null itemHeader is drawn as a header row and every other item as a location row;
 * getItemViewType records that choice as a ListRowType ordinal, onCreateViewHolder inflates the
 * matching binding from it, and onBindViewHolder dispatches on the holder class.
 */
package app.route.stops

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.address.chooser.AddressKind
import app.address.chooser.ListRowType
import app.address.chooser.LocationResultModel
import app.resources.DrawableRes
import app.ui.binding.HeaderRowBinding
import app.ui.binding.ItemRowBinding

class SavedPlaceAdapter(val callback: (locationModel: LocationResultModel) -> Unit) :
    ListAdapter<LocationResultModel, RecyclerView.ViewHolder>(SavedPlaceDiffCallback()) {

    /**
     * onCreateViewHolder must test the same ordinals; an item carrying both a header and an
     * address becomes a header row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.itemHeader != null) ListRowType.HEADER.ordinal else ListRowType.ITEM.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ListRowType.HEADER.ordinal) {
            val binding = HeaderRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderViewHolder(binding)
        }

        if (viewType == ListRowType.ITEM.ordinal) {
            val binding = ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        // Reached only for a view type matching neither ordinal.
        throw IllegalArgumentException("Wrong view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> holder.bind(getItem(position))
            is HeaderViewHolder -> holder.bind(getItem(position))
        }
    }

    inner class ItemViewHolder(private val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: LocationResultModel) {
            // A custom address shows its name unless that name is null, blank or the literal three
            // dots; home, work, untyped and unnamed custom entries show the address.
            val mainText = if (model.addressType == AddressKind.CUSTOM && !model.name.isNullOrBlank() && model.name != "...") {
                model.name
            } else {
                model.address
            }
            binding.primaryText.text = mainText

            // Visibility is set in both branches because a recycled row may keep an earlier item's
            // state; a null addressType hides the icon.
            model.addressType?.let {
                binding.iconImageView.visibility = View.VISIBLE
                when (it) {
                    AddressKind.HOME -> binding.iconImageView.setImageResource(DrawableRes.ic_home)
                    AddressKind.WORK -> binding.iconImageView.setImageResource(DrawableRes.ic_work)
                    AddressKind.CUSTOM -> binding.iconImageView.setImageResource(DrawableRes.ic_custom_place)
                }
            } ?: kotlin.run {
                binding.iconImageView.visibility = View.GONE
            }

            // The click window is local to this bind, so taps closer than 600 ms to the last
            // accepted one call back only once.
            var lastClickTime = 0L
            val debounceTime = 600L // Time in milliseconds

            binding.root.setOnClickListener {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime >= debounceTime) {
                    lastClickTime = currentTime
                    callback(model)
                }
            }
        }
    }

    inner class HeaderViewHolder(private val binding: HeaderRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: LocationResultModel) {
            // A null itemHeader keeps whatever header text the row already had.
            if (data.itemHeader != null) {
                binding.headerText.text = data.itemHeader
            }
        }
    }

    class SavedPlaceDiffCallback : DiffUtil.ItemCallback<LocationResultModel>() {
        /**
         * Entries are matched by address string alone, so two entries with one address count as
         * the same item.
         */
        override fun areItemsTheSame(oldItem: LocationResultModel, newItem: LocationResultModel): Boolean =
            oldItem.address == newItem.address

        /**
         * Uses the model's own equals, so any field it compares triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: LocationResultModel, newItem: LocationResultModel): Boolean =
            oldItem == newItem
    }
}
