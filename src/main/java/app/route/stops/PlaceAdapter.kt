/*
 * Shows geocoding search results as rows with a title, an optional detail line and an icon chosen
 * by place type, and passes a tapped result to the constructor callback. Lists are submitted
 * through ListAdapter, where PlaceDiffCallback decides which rows move or rebind; onBindViewHolder
 * hands the item at a position to PlaceViewHolder.bind, which fills the views and sets a debounced
 * click listener.
 */
package app.route.stops

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.geocode.model.PlaceType
import app.geocode.model.SearchAddressModel
import app.resources.DrawableRes
import app.ui.binding.TextImageTextBinding

class PlaceAdapter(
    val addressClickCallback: (address: SearchAddressModel) -> Unit,
) : ListAdapter<SearchAddressModel, PlaceAdapter.PlaceViewHolder>(PlaceDiffCallback()) {

    inner class PlaceViewHolder(
        private val binding: TextImageTextBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Maps a place type to its drawable, with null getting the fallback icon; since this when
         * is an expression with no else, every new PlaceType value needs its own branch here.
         */
        private fun getIconRes(placeType: PlaceType?) = when (placeType) {
            PlaceType.DEFAULT_PLACE -> DrawableRes.ic_place_default
            PlaceType.CITY -> DrawableRes.ic_city
            PlaceType.SUPERMARKET -> DrawableRes.ic_supermarket
            PlaceType.FOOD_COURT -> DrawableRes.ic_food_court
            PlaceType.SCHOOL -> DrawableRes.ic_school
            PlaceType.MALL -> DrawableRes.ic_mall
            PlaceType.MUSEUM -> DrawableRes.ic_museum
            PlaceType.THEATRE -> DrawableRes.ic_theatre
            PlaceType.GOVERNMENT -> DrawableRes.ic_government
            PlaceType.HOTEL -> DrawableRes.ic_hotel
            PlaceType.FUEL -> DrawableRes.ic_fuel
            null -> DrawableRes.ic_place_fallback
        }

        fun bind(data: SearchAddressModel) {
            // A recycled holder may have hidden detailsTv for an earlier item, so the non-empty
            // branch must set VISIBLE again and not only the text.
            if (data.detail.isNullOrEmpty()) {
                binding.detailsTv.visibility = View.GONE
            } else {
                binding.detailsTv.visibility = View.VISIBLE
                binding.detailsTv.text = data.detail
            }

            binding.secondaryText.text = data.title

            binding.image.setImageResource(getIconRes(data.typeId))

            // The last click time lives in this bind call, so each rebind starts a fresh window;
            // with taps at 1000 and 1400 ms the second is dropped, while one at 1600 ms passes
            // because 600 >= 600.
            var lastClickTime = 0L
            val debounceTime = 600L // Time in milliseconds

            binding.root.setOnClickListener {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime >= debounceTime) {
                    lastClickTime = currentTime
                    addressClickCallback(data)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceAdapter.PlaceViewHolder {
        val binding = TextImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlaceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class PlaceDiffCallback : DiffUtil.ItemCallback<SearchAddressModel>() {

        /**
         * Two results are the same row when latitude and longitude both match, so results at one
         * point share one identity.
         */
        override fun areItemsTheSame(oldItem: SearchAddressModel, newItem: SearchAddressModel): Boolean {
            return oldItem.lat == newItem.lat && oldItem.lng == newItem.lng
        }

        /**
         * A row rebinds only when title, detail, fullName or typeId differ; other fields can
         * change without a rebind.
         */
        override fun areContentsTheSame(oldItem: SearchAddressModel, newItem: SearchAddressModel): Boolean {
            return oldItem.title == newItem.title && oldItem.detail == newItem.detail && oldItem.fullName == newItem.fullName && oldItem.typeId == newItem.typeId
        }
    }
}
