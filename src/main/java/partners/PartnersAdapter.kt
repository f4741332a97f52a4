/*
 * Shows partners in a RecyclerView list with avatar, name, street, distance and an optional trophy
 * value, and passes row taps to a listener. DiffCallback diffs each submitted list, matching rows
 * by id and then comparing whole records. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder passes the position to PartnerViewHolder.bind, which reads the item and fills
 * the views. Taps are throttled per bound row before they reach the listener.
 */
package partners

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.loadImageInto
import app.resources.DrawableRes
import app.resources.StyleIds
import app.ui.binding.PartnerItemBinding
import java.util.Locale

class PartnersAdapter(
    val listener: OnPartnerClickListener,
) : ListAdapter<PartnerModel, PartnersAdapter.PartnerViewHolder>(DiffCallback()) {


    class DiffCallback : DiffUtil.ItemCallback<PartnerModel>() {
        override fun areItemsTheSame(
            oldItem: PartnerModel,
            newItem: PartnerModel
        ): Boolean {
            // A matching id marks the same row, so DiffUtil updates or moves it instead of
            // removing it and inserting a new one.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: PartnerModel,
            newItem: PartnerModel
        ): Boolean {
            // Data class equality means a change to any field, even distance, rebinds the row.
            return oldItem == newItem
        }

    }

    interface OnPartnerClickListener {
        fun onPartnerClick(partner: PartnerModel)
    }

    inner class PartnerViewHolder(private val binding: PartnerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(position: Int) {

            // Leaves the views untouched when there is no item at this position.
            val item = getItem(position) ?: return

            with(binding) {
                // A null avatarUrl loads the default drawable instead.
                item.avatarUrl?.let {
                    storeImageImageView.loadImageInto(item.avatarUrl)
                } ?: let {
                    storeImageImageView.loadImageInto(DrawableRes.partnerItemDefaultImage)
                }
                nameTextView.text = item.name
                streetTextView.text = item.streetName
                // Distance is read as metres: 850.7 shows as 850, because toInt truncates.
                if (item.distance < 1000)
                    distanceTextView.text = root.context.getString(
                        StyleIds.RC_DISTANCE_IN_METERS,
                        "${item.distance.toInt()}"
                    )
                else {
                    // Locale.US keeps a dot as the decimal separator. For example, 1234.0 becomes
                    // 1.234 and is formatted as "1.2" kilometres.
                    val extractedData = String.format(Locale.US, "%.1f", (item.distance) / 1000)
                    distanceTextView.text = root.context.getString(
                        StyleIds.RC_DISTANCE_IN_KILOMETERS,
                        extractedData
                    )
                }
                // Both branches set visibility, so a recycled row does not keep the previous
                // item's state.
                if (item.trophy == null) tipsRateTextView.visibility = View.GONE
                else {
                    tipsRateTextView.visibility = View.VISIBLE
                    tipsRateTextView.text = item.trophy.toString()
                }
                // Ignore repeated clicks within 600 ms
                var lastClickTime = 0L
                // lastClickTime lives inside this listener, so each bind starts a fresh throttle.
                // With clicks at 10000, 10400 and 10650 ms, the first and third pass and the
                // second is ignored.
                root.setOnClickListener {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    if (elapsedRealtime - lastClickTime >= 600L) {
                        lastClickTime = elapsedRealtime
                        listener.onPartnerClick(item)
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
        return PartnerViewHolder(
            PartnerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
        holder.bind(position)
    }

}
