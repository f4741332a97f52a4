/*
 * Renders a mixed list of title, card and add-new-card rows from AllPaymentModel items and reports
 * taps to a PaymentListener. Each item's type ordinal is the RecyclerView view type, which
 * onCreateViewHolder turns back into a PaymentItemType to inflate the matching binding.
 * onBindViewHolder then dispatches on the holder's class. Card rows share one adapter-level click
 * timer, while the add-new-card row keeps its own timer for each bind, plus a selected flag.
 */
package app.payment.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.TimeHolder
import app.payment.model.AllPaymentModel
import app.payment.model.AllPaymentModel.CardItem
import app.payment.model.AllPaymentModel.PaymentItemType
import app.payment.model.AllPaymentModel.TitleItem
import app.resources.DrawableRes
import app.ui.binding.BadgeBinding
import app.ui.binding.ConstraintMixedBinding
import app.ui.binding.FrameTextBinding2

class AllPaymentsAdapter(val listener: PaymentListener) :
    ListAdapter<AllPaymentModel, RecyclerView.ViewHolder>(
            PaymentDiffCallback()) {

    /**
     * Shared by every card row, so a tap accepted on one card also blocks taps on any other card
     * until clickIntervalMillis has passed.
     */
    private var clickTimer = TimeHolder()
    private val clickIntervalMillis = 100L

    interface PaymentListener {
        fun onPaymentSelected(snapshot: CardItem)
        fun onAddNewCardClicked()
    }

    /**
     * onCreateViewHolder turns this ordinal back into a PaymentItemType with fromOrdinal, so both
     * sides must use the same enum.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // As a when expression over the enum, this needs a branch for every PaymentItemType
        // constant, and a new constant won't compile until one is added here.
        return when (PaymentItemType.fromOrdinal(viewType)) {
            PaymentItemType.TITLE -> {
                val binding = BadgeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }

            PaymentItemType.CARD -> {
                val binding = ConstraintMixedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CardViewHolder(binding)
            }

            PaymentItemType.ADD_NEW_CARD -> {
                val binding = FrameTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                AddNewCardViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                holder.bind(position)
            }

            is CardViewHolder -> {
                holder.bind(position)
            }

            is AddNewCardViewHolder -> {
                holder.bind()
            }
        }
    }

    inner class CardViewHolder(private val binding: ConstraintMixedBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The cast throws if the item here is not a CardItem; it holds because this holder is
            // created only for the CARD view type.
            val item = getItem(position) ?: return
            item as CardItem

            // sortOrder is the card type number fed to iconFor: 3 gives ICON_CARD_3, and 7 gives
            // ICON_CARD_DEFAULT.
            val iconRes = item.sortOrder.iconFor()
            binding.firstImage.setImageResource(iconRes)
            binding.secondText.text = item.hiddenNumbers
            binding.firstText.text = item.ownerName
            binding.secondText.setTextColor(binding.root.context.getColor(item.status.cardNumberColorRes))
            binding.firstText.setTextColor(binding.root.context.getColor(item.status.ownerNameColorRes))
            // Both visibilities are set because the holder is recycled, so a row that showed the
            // icon hides it again for the next card.
            binding.paymentImportantImageView.visibility =
                if (item.status.showImportantIcon) View.VISIBLE
                else View.GONE

            // Ignores taps that come within the adapter-wide click interval.
            val timer = clickTimer
            val interval = clickIntervalMillis
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // The check is strictly greater: with the last accepted tap at 5000, a tap at 5100
                // is ignored, and one at 5101 is passed on and becomes the new reference.
                if (now - timer.millis > interval) {
                    timer.millis = now
                    listener.onPaymentSelected(item)
                }
            }
        }

        /**
         * Maps the card's type number to its icon drawable resource.
         * Null and 1 give ICON_CARD_GENERIC, other unknown values ICON_CARD_DEFAULT.
         */
        private fun Int?.iconFor(): Int {
            return if (this == null) {
                return DrawableRes.ICON_CARD_GENERIC
            } else {
                when (this) {
                    1 -> DrawableRes.ICON_CARD_GENERIC
                    2 -> DrawableRes.ICON_CARD_2
                    3 -> DrawableRes.ICON_CARD_3
                    4 -> DrawableRes.ICON_CARD_4
                    else -> DrawableRes.ICON_CARD_DEFAULT
                }
            }

        }
    }

    inner class TitleViewHolder(private val binding: BadgeBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = getItem(position) ?: return
            item as TitleItem
            binding.badgeText.setText(item.title)

        }
    }

    inner class AddNewCardViewHolder(private val binding: FrameTextBinding2) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.addNewPaymentTextView.isSelected = false
            // Ignores repeated taps within 600 ms.
            var lastClickTime = 0L
            // lastClickTime lives in this bind's closure, so every rebind starts over from 0 and
            // the first tap is compared against 0.
            binding.addNewPaymentTextView.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // The check is greater-or-equal, unlike the strict check for card rows: a tap
                // exactly 600 ms after the last accepted one goes through.
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    // isSelected is set before the callback and is cleared on the next bind.
                    binding.addNewPaymentTextView.isSelected = true
                    listener.onAddNewCardClicked()
                }
            }

        }
    }

    class PaymentDiffCallback : DiffUtil.ItemCallback<AllPaymentModel>() {
        override fun areItemsTheSame(oldItem: AllPaymentModel, newItem: AllPaymentModel): Boolean {
            // Using full equality as identity means any changed field makes DiffUtil treat the row
            // as removed and inserted, not changed, so areContentsTheSame only runs for items that
            // are already equal.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AllPaymentModel, newItem: AllPaymentModel): Boolean {
            return oldItem == newItem
        }

    }
}
