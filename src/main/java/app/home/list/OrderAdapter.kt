/*
 * Shows orders in a RecyclerView using three row layouts: shuttle, standard status, and rate.
 * getItemViewType picks the layout for each item. onCreateViewHolder inflates the matching binding
 * for that type, and onBindViewHolder passes the item to that holder's bind. Every bind sets up a
 * debounced click that sends the bound model to the constructor callback. ListAdapter diffs
 * submitted lists with OrderDiffCallback.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintImagesBinding
import app.ui.binding.ConstraintStatusBinding
import app.ui.binding.ImageTextPairBinding
import app.datetime.DateTimeUtils
import app.fragment.transition.getBindingDrawable
import app.fragment.transition.setCarTypeIcon
import app.fragment.transition.setOnDebouncedClickListener
import order.model.Order
import order.model.OrderStatus
import app.resources.DrawableRes
import app.resources.StyleIds

/**
 * onItemClickListener gets the Order.OrderModel of the tapped row, from whichever of the three
 * holders was bound.
 */
class OrderAdapter(private val onItemClickListener: (Order.OrderModel) -> Unit) :
    ListAdapter<Order.OrderModel, RecyclerView.ViewHolder>(OrderDiffCallback()) {

    enum class OrderViewType {
        STANDARD_ORDER, SHUTTLE_ORDER, RATE
    }

    class OrderDiffCallback : DiffUtil.ItemCallback<Order.OrderModel>() {
        /**
         * Items are matched only by orderId, so when a list is submitted with the same orders in a
         * new order, DiffUtil moves the existing rows instead of removing and inserting them.
         */
        override fun areItemsTheSame(
            oldItem: Order.OrderModel, newItem: Order.OrderModel
        ) = oldItem.orderId == newItem.orderId


        // Contents are always treated as changed, so every item is rebound.
        override fun areContentsTheSame(
            oldItem: Order.OrderModel, newItem: Order.OrderModel
        ) = false
    }

    /**
     * The checks run in this order. Any item with orderShuttleDetailsModel set gets the shuttle
     * layout, even a COMPLETED one. A non-shuttle COMPLETED order gets RATE. Every other status,
     * such as SEARCHING, gets STANDARD_ORDER.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item.orderShuttleDetailsModel != null) {
            return OrderViewType.SHUTTLE_ORDER.ordinal
        }

        if (item.orderStatus == OrderStatus.COMPLETED) {
            return OrderViewType.RATE.ordinal
        } else return OrderViewType.STANDARD_ORDER.ordinal
    }

    /**
     * The when has no else, so a holder of any other type is left unbound. Only the three holders
     * built in onCreateViewHolder reach here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StandardOrderViewHolder -> holder.bind(getItem(position))
            is ShuttleOrderViewHolder -> holder.bind(getItem(position))
            is RateViewHolder -> holder.bind(getItem(position))
        }
    }

    /**
     * viewType is matched against the same enum ordinals that getItemViewType returns, so both
     * sides stay in step. Any other value throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            OrderViewType.STANDARD_ORDER.ordinal -> {
                StandardOrderViewHolder(
                    ConstraintStatusBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            OrderViewType.SHUTTLE_ORDER.ordinal -> {
                ShuttleOrderViewHolder(
                    ConstraintImagesBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            OrderViewType.RATE.ordinal -> {
                RateViewHolder(
                    ImageTextPairBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            else -> throw IllegalArgumentException("Wrong view type")
        }
    }

    inner class ShuttleOrderViewHolder(private val binding: ConstraintImagesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(orderModel: Order.OrderModel) {
            // details is read null-safely. If subtitle is absent, firstText becomes an empty
            // string; otherwise subtitle is formatted by DateTimeUtils.formatIsoDate.
            val details = orderModel.orderShuttleDetailsModel
            binding.secondText.text = details?.title
            binding.firstText.text = details?.subtitle?.let { DateTimeUtils.formatIsoDate(it) } ?: ""
            binding.carTypeImageView.setCarTypeIcon(
                orderModel.carTypeModel?.carType
            )

            // Only the four active statuses get a foreground overlay. Any other status maps to
            // null, which clears a foreground left over from an earlier bind of this recycled
            // holder.
            val drawable = when (orderModel.orderStatus) {
                OrderStatus.PROCESSING -> DrawableRes.processingForeground
                OrderStatus.ARRIVED -> DrawableRes.arrivedForeground
                OrderStatus.UPCOMING -> DrawableRes.upcomingForeground
                OrderStatus.ACCEPTED -> DrawableRes.acceptedForeground
                else -> null
            }
            binding.root.foreground = drawable?.let{binding.getBindingDrawable(it)}

            // The listener is replaced on each bind, so a tap reports the model most recently
            // bound to this holder.
            binding.root.setOnDebouncedClickListener{
                onItemClickListener.invoke(orderModel)
            }
        }

    }

    inner class StandardOrderViewHolder(private val binding: ConstraintStatusBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The background is captured once, when the holder is built and before any bind, so it can
         * be restored later after the SEARCHING branch swaps in its own background.
         */
        private val defaultBackground = binding.root.background
        fun bind(orderModel: Order.OrderModel) {
            binding.carTypeImageView.setCarTypeIcon(
                orderModel.carTypeModel?.carType
            )

            // These views are reset to their defaults first because holders are recycled. Without
            // this, a row last bound as SEARCHING would keep a hidden car icon, a visible spinner
            // and the searching background.
            binding.carTypeImageView.visibility = View.VISIBLE
            binding.addressTv.visibility = View.VISIBLE
            binding.loadingProgressBar.visibility = View.GONE
            binding.root.background = defaultBackground

            val addressModel = orderModel.addresses
            when (orderModel.orderStatus) {
                // For SEARCHING, statusText shows the first address. addressTv shows the
                // searchingForCarType string filled with the car type description, which may be
                // null.
                OrderStatus.SEARCHING -> {
                    binding.carTypeImageView.visibility = View.GONE
                    binding.loadingProgressBar.visibility = View.VISIBLE
                    binding.root.setBackgroundResource(DrawableRes.searchingBackground);
                    binding.loadingProgressBar.visibility = View.VISIBLE
                    binding.statusText.text = addressModel?.firstOrNull()?.address
                    binding.addressTv.text = binding.root.context.getString(
                        StyleIds.searchingForCarType, orderModel.carTypeModel?.description
                    )
                }
                OrderStatus.UPCOMING -> {
                    binding.addressTv.text = addressModel?.firstOrNull()?.address
                    binding.statusText.text = null
                }
                OrderStatus.PROCESSING -> {
                    // If there is more than one address, the last one is shown. For example, [A,
                    // B] shows B, [A] shows A, and null or empty addresses show null.
                    binding.addressTv.text = if (addressModel != null && addressModel.size > 1) {
                        addressModel.last().address
                    } else addressModel?.firstOrNull()?.address
                    binding.statusText.text =
                        binding.root.context.getString(StyleIds.statusProcessing)
                }
                OrderStatus.ACCEPTED -> {
                    binding.addressTv.text = addressModel?.firstOrNull()?.address
                    binding.statusText.text =
                        binding.root.context.getString(StyleIds.statusAccepted)
                }
                OrderStatus.ARRIVED -> {
                    binding.addressTv.text = addressModel?.firstOrNull()?.address
                    binding.statusText.text =
                        binding.root.context.getString(StyleIds.statusArrived)
                }
                OrderStatus.COMPLETED -> {
                }
                OrderStatus.CANCELED -> {
                    binding.addressTv.text = addressModel?.firstOrNull()?.address
                    binding.statusText.text = null
                }
                else -> {}
            }
            // Uses the same status-to-overlay mapping as the shuttle row, and other statuses clear
            // the foreground.
            val foregroundDrawable = when (orderModel.orderStatus) {
                OrderStatus.ACCEPTED -> DrawableRes.acceptedForeground
                OrderStatus.ARRIVED -> DrawableRes.arrivedForeground
                OrderStatus.PROCESSING -> DrawableRes.processingForeground
                OrderStatus.UPCOMING -> DrawableRes.upcomingForeground
                else -> null
            }
            binding.root.foreground = foregroundDrawable?.let{binding.getBindingDrawable(it)}

            binding.root.setOnDebouncedClickListener{
                onItemClickListener.invoke(orderModel)
            }
        }
    }

    inner class RateViewHolder(private val binding: ImageTextPairBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The rate row binds no item data; it only forwards taps to onItemClickListener.
         */
        fun bind(orderModel: Order.OrderModel) {
            binding.root.setOnDebouncedClickListener{
                onItemClickListener.invoke(orderModel)
            }
        }
    }
}
