/*
 * Lists shared orders as trip rows, matching items by orderToken and rebinding whenever a
 * displayed field changes. Each bind first resets the views a holder may carry over from an
 * earlier order. An error status takes precedence over the order status and sets the whole row to
 * the error texts. Otherwise the order status chooses the background, icon and the two lines of
 * text. The foreground overlay is chosen from the order status alone, and a debounced tap on the
 * row passes the order token to the callback.
 */
package app.home.list

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateTimeUtils
import app.fragment.transition.getBindingDrawable
import app.resources.DrawableRes
import app.resources.StyleIds
import app.ui.binding.TripItemBinding
import order.model.Order
import order.model.OrderStatus

/**
 * onItemClickListener receives the row's orderToken and is never called for an order whose token
 * is null.
 */
internal class TripListAdapter(private val onItemClickListener: (String) -> Unit) :
    ListAdapter<Order.SharedOrderModel, TripListAdapter.TripViewHolder>(TripDiffCallback()) {

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        val binding = TripItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TripViewHolder(binding)
    }

    class TripDiffCallback : DiffUtil.ItemCallback<Order.SharedOrderModel>() {

        override fun areItemsTheSame(
            oldItem: Order.SharedOrderModel,
            newItem: Order.SharedOrderModel
        ): Boolean {
            // Two orders whose tokens are both null also count as the same item here.
            return oldItem.orderToken == newItem.orderToken
        }

        override fun areContentsTheSame(
            oldItem: Order.SharedOrderModel,
            newItem: Order.SharedOrderModel
        ): Boolean {
            // Contents match when the token, status, errorStatus and every other field shown by
            // bind match, so a change to any of them rebinds the row.
            return oldItem.orderToken == newItem.orderToken
                    && oldItem.orderStatus == newItem.orderStatus
                    && oldItem.errorStatus == newItem.errorStatus
                    && oldItem.addresses == newItem.addresses
                    && oldItem.orderShuttleDetailsModel == newItem.orderShuttleDetailsModel
                    && oldItem.carTypeModel == newItem.carTypeModel
        }

    }

    internal inner class TripViewHolder(private val binding: TripItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(data: Order.SharedOrderModel) {
            binding.run {
                // Holders are reused, so these visibility defaults are restored on each bind
                // before a status branch changes them, for example the progress bar that only
                // SEARCHING shows.
                shareRidingImageView.isVisible = true
                addressTv.isVisible = true
                loadingProgressBar.isVisible = false

                when {
                    // Any non-null errorStatus shows the error title and message whatever
                    // orderStatus is, but the foreground below still follows orderStatus.
                    data.errorStatus != null -> {
                        root.setBackgroundResource(DrawableRes.bgTrip)
                        shareRidingImageView.setImageResource(DrawableRes.icTripError)
                        addressTv.text = root.context.getString(StyleIds.tripErrorTitle)
                        statusTv.text = root.context.getString(StyleIds.tripErrorMessage)
                    }

                    else -> {
                        when (data.orderStatus) {
                            OrderStatus.ACCEPTED -> {
                                root.setBackgroundResource(DrawableRes.bgTrip)
                                shareRidingImageView.setImageResource(DrawableRes.icTrip)
                                addressTv.text = data.addresses?.firstOrNull()?.address
                                // Shuttle orders show their subtitle as a formatted date, or an
                                // empty line if it is missing; all other accepted orders show the
                                // accepted text.
                                statusTv.text =
                                    if (data.orderShuttleDetailsModel == null) root.context.getString(StyleIds.tripAccepted)
                                    else data.orderShuttleDetailsModel?.subtitle?.let { DateTimeUtils.formatIsoDate(it) } ?: ""
                            }

                            // Unlike the other branches, the pickup address goes to statusTv and
                            // the searching text, built with the car type description (null if
                            // carTypeModel is null), goes to addressTv.
                            OrderStatus.SEARCHING -> {
                                root.setBackgroundResource(DrawableRes.bgTripSearching)
                                loadingProgressBar.isVisible = true
                                shareRidingImageView.setImageResource(DrawableRes.icTrip)
                                statusTv.text = data.addresses?.firstOrNull()?.address
                                addressTv.text =
                                    root.context.getString(StyleIds.tripSearchingFormat, data.carTypeModel?.description)
                            }

                            OrderStatus.CANCELED -> {
                                root.setBackgroundResource(DrawableRes.bgTrip)
                                shareRidingImageView.setImageResource(DrawableRes.icTripCanceled)
                                addressTv.text = root.context.getString(StyleIds.tripCanceled)
                                statusTv.text = root.context.getString(StyleIds.tripFinished)
                            }

                            OrderStatus.COMPLETED -> {
                                root.setBackgroundResource(DrawableRes.bgTrip)
                                shareRidingImageView.setImageResource(DrawableRes.icTripCompleted)
                                addressTv.text = root.context.getString(StyleIds.tripCompleted)
                                statusTv.text = root.context.getString(StyleIds.tripFinished)
                            }

                            OrderStatus.ARRIVED -> {
                                root.setBackgroundResource(DrawableRes.bgTrip)
                                shareRidingImageView.setImageResource(DrawableRes.icTrip)
                                addressTv.text = data.addresses?.firstOrNull()?.address
                                statusTv.text = root.context.getString(StyleIds.tripArrived)
                            }

                            OrderStatus.PROCESSING -> {
                                root.setBackgroundResource(DrawableRes.bgTrip)
                                shareRidingImageView.setImageResource(DrawableRes.icTrip)
                                // Shows the last address when there are several, otherwise the
                                // first: [A, B, C] gives C, [A] gives A, and an empty list or null
                                // addresses give null.
                                addressTv.text =
                                    data.addresses?.let { if (it.size > 1) it.last().address else it.firstOrNull()?.address }
                                statusTv.text = root.context.getString(StyleIds.tripProcessing)
                            }

                            OrderStatus.UPCOMING -> {
                                root.setBackgroundResource(DrawableRes.bgTrip)
                                shareRidingImageView.setImageResource(DrawableRes.icTrip)
                                // Without shuttle details the title becomes null and the status
                                // line empty.
                                data.orderShuttleDetailsModel.let {
                                    addressTv.text = it?.title
                                    statusTv.text = it?.subtitle?.let { date -> DateTimeUtils.formatIsoDate(date) } ?: ""
                                }
                            }

                            else -> Unit
                        }
                    }
                }

                // Only ACCEPTED, ARRIVED, PROCESSING and UPCOMING get an overlay; every other
                // status clears the foreground so a reused row does not keep one.
                root.foreground = when (data.orderStatus) {
                    OrderStatus.ACCEPTED -> getBindingDrawable(DrawableRes.fgTripAccepted)
                    OrderStatus.ARRIVED -> getBindingDrawable(DrawableRes.fgTripArrived)
                    OrderStatus.PROCESSING -> getBindingDrawable(DrawableRes.fgTripProcessing)
                    OrderStatus.UPCOMING -> getBindingDrawable(DrawableRes.fgTripUpcoming)
                    else -> null
                }

                // Ignores repeated taps within 600 ms.
                root.setOnClickListener(object : View.OnClickListener {
                    // Starts at 0 and is created anew with each bind, so the 600 ms window
                    // restarts whenever the row is rebound; taps at 5000 and 5300 ms deliver only
                    // the first.
                    private var lastClickTime: Long = 0
                    override fun onClick(v: View) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        if (elapsedRealtime - lastClickTime < 600L) {
                            return
                        }

                        lastClickTime = elapsedRealtime
                        // A null token makes the tap do nothing, although the tap time is still
                        // recorded.
                        data.orderToken?.let(onItemClickListener)
                    }
                })
            }
        }
    }
}
