/*
 * Displays past trips as rows that show either a shimmer placeholder or the trip's route, fare,
 * finish time, distance and duration, and reports taps with the tapped FailedOrderModel. The click
 * listener is attached once per holder in onCreateViewHolder and looks the item up by
 * bindingAdapterPosition at tap time, so it follows the holder through rebinds. bind switches
 * layouts by car type, adds a date heading and divider for header rows, and sets the progress dots
 * from getStatus. Rows are matched by orderId through OrderDiffCallback.
 */
package app.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import am.quanoza.main.R
import app.fragment.transition.formatDisplayDate
import app.fragment.transition.formatIsoTime
import app.fragment.transition.setCarTypeIcon
import app.model5.CarType
import app.money.formatCurrency
import app.order.FailedOrderModel
import app.order.OrderStatus
import app.ui.binding.ShimmerLoadingBinding2
import app.ui.util.TextFormatUtils

class OrderAdapter(
    private val onClick: (FailedOrderModel) -> Unit
) : ListAdapter<FailedOrderModel, OrderAdapter.OrderViewHolder>(OrderDiffCallback()) {

    inner class OrderViewHolder(private val binding: ShimmerLoadingBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FailedOrderModel) {
            // A shimmer row hides the content row and returns early, so none of the fields below
            // are updated for it.
            if (item.showingShimmer) {
                binding.rowThree.visibility = View.GONE
                binding.shimmerContainer.visibility = View.VISIBLE
                binding.shimmerContainer.startShimmer()
                return
            } else {
                // Stopping the shimmer first matters for reused holders that last showed a
                // placeholder.
                binding.shimmerContainer.stopShimmer()
                binding.rowThree.visibility = View.VISIBLE
                binding.shimmerContainer.visibility = View.GONE
            }
            // TIPS rows show the micro-mobility layout in place of the general one, and exactly
            // one of the two is visible.
            binding.generalOrderLayout.visibility =
                if (item.carType != CarType.TIPS) View.VISIBLE else View.GONE
            binding.microMobilityLayout.visibility =
                if (item.carType == CarType.TIPS) View.VISIBLE else View.GONE
            binding.serviceIcon.setCarTypeIcon(item.carType)
            binding.footerOne.text = item.addressFrom
            binding.detailText.text = item.addressTo
            binding.priceText.text =
                item.fare.toString().formatCurrency(item.currency)
            binding.footerTwo.text = item.completedAt.formatIsoTime()
            if (item.distance != "") {
                try {
                    binding.titleText.text =
                        TextFormatUtils.formatKilometers(item.distance.toDouble()) + " " + binding.root.context.getString(
                            R.string.kilometers
                        )
                } catch (e: Exception) {
                    binding.titleText.text = "- " + binding.root.context.getString(R.string.kilometers)
                }
            } else {
                binding.titleText.text = "- " + binding.root.context.getString(R.string.kilometers)
            }
            if (item.time != "") {
                try {
                    // time is divided by 60 with integer division, so "150" shows as 2 followed by
                    // the minutes label. Text that toInt cannot parse falls back to a dash.
                    binding.subtitleText.text =
                        (item.time.toInt() / 60).toString() + " " + binding.root.context.getString(
                            R.string.mins
                        )
                } catch (e: Exception) {
                    binding.subtitleText.text = "- " + binding.root.context.getString(R.string.mins)
                }
            } else {
                binding.subtitleText.text = "- " + binding.root.context.getString(R.string.mins)
            }
            if (item.header) {
                binding.rowOneDetail.text = item.completedAt.formatDisplayDate()
                binding.rowOneDetail.visibility = View.VISIBLE
            } else {
                binding.rowOneDetail.visibility = View.GONE
            }
            // The divider appears only above header rows that are not first in the list, so the
            // first date heading has no line above it.
            if (bindingAdapterPosition != 0 && item.header) {
                binding.dividerOne.visibility = View.VISIBLE
            } else {
                binding.dividerOne.visibility = View.GONE
            }
            if (item.getStatus() == OrderStatus.ERROR) {
                binding.dotProgressBarView.visibility = View.GONE
            } else if (item.getStatus() == OrderStatus.PROCESSING) {
                binding.dotProgressBarView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = ShimmerLoadingBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding).also { holder ->
            var lastClickTime = 0L
            // Ignore taps that come within 600 ms of the previous one
            holder.itemView.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) onClick(getItem(position))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
