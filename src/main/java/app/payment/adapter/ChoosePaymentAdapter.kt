/*
 * Shows the payment methods a user can choose from as title, card, cash and add-new-card rows. It
 * reports either a chosen method, as a PaymentMethod, or an add-card tap through Listener. View
 * types are PaymentListItemType ordinals that onCreateViewHolder converts back, and
 * onBindViewHolder dispatches on holder class. Card and cash rows mark the selected item with a
 * selected root and an animated check icon, and card rows then adjust background, text colours and
 * avatar by CardStatus in applyCardState. Every tappable row keeps its own 600 ms tap guard, which
 * resets on each bind.
 */
package app.payment.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.setTextColorRes
import app.fragment.transition.startAnimation
import app.payment.model2.PaymentListItem
import app.payment.model2.PaymentListItem.CardItem
import app.payment.model2.PaymentListItem.CashItem
import app.payment.model2.PaymentListItem.PaymentListItemType
import app.payment.model2.PaymentListItem.TitleItem
import app.payment.model2.PaymentMethod
import app.payment2.CardStatus
import app.resources.DrawableRes
import app.ui.binding.IconMessageRowBinding
import app.ui.binding.ItemInfoRowBinding
import app.ui.binding.SingleTextBinding
import app.ui.binding.TextViewBinding
import app.ui.util.PaymentTypeFormatter

class ChoosePaymentAdapter(private val listener: Listener) :
    ListAdapter<PaymentListItem, RecyclerView.ViewHolder>(PaymentListItem.diffCallback) {

    interface Listener {
        fun onPaymentSelected(method: PaymentMethod)
        fun onAddNewCardClicked()
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder turns this ordinal back with PaymentListItemType.fromOrdinal, and
        // each type gets its own holder class, which onBindViewHolder matches.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (PaymentListItemType.fromOrdinal(viewType)) {
            PaymentListItemType.TITLE -> {
                val binding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }

            PaymentListItemType.CARD -> {
                val binding = ItemInfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CardViewHolder(binding)
            }

            PaymentListItemType.CASH -> {
                val binding = IconMessageRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CashViewHolder(binding)
            }

            PaymentListItemType.ADD_NEW_CARD -> {
                val binding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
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

            is CashViewHolder -> {
                holder.bind(position)
            }

            is AddNewCardViewHolder -> {
                holder.bind()
            }
        }
    }

    inner class CardViewHolder(private val binding: ItemInfoRowBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once from the inflated layout so that applyCardState can restore it on a
         * recycled row after swapping in SELECTED_BACKGROUND.
         */
        private val defaultBackground = binding.root.background

        fun bind(position: Int) {
            val item = getItem(position) ?: return
            // The cast holds because this holder is created only for the CARD view type; any other
            // item here would throw.
            item as CardItem

            binding.icon.setImageResource(PaymentTypeFormatter.iconFor(item.cardType))
            binding.cardNumberTextView.text = item.cardNumber
            binding.ownerNameTextView.text = item.ownerName

            // isSelected is nullable, and null counts as not selected.
            if (item.isSelected == true) {
                binding.root.isSelected = true
                binding.selectedIconImageView.visibility = View.VISIBLE
                // startAnimation runs on every bind of a selected card, including rebinds caused
                // by list updates.
                binding.selectedIconImageView.startAnimation()
            } else {
                binding.root.isSelected = false
                binding.selectedIconImageView.visibility = View.GONE
            }
            // This must run after the selection block: for a selected card whose status isn't OK,
            // it hides the check icon that block just showed.
            applyCardState(item)

            // Ignores repeated taps within 600 ms.
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    // toModel runs at tap time on the item captured by this bind, turning the row
                    // back into the PaymentMethod the listener expects.
                    listener.onPaymentSelected(item.toModel())
                }
            }
        }

        private fun applyCardState(item: CardItem) {
            // Worked cases: a DEBT card that is selected gets SELECTED_BACKGROUND and no check
            // icon; an OK card that is selected keeps the default background and the visible icon;
            // any unselected card gets the default background back.
            if (item.status != CardStatus.OK && item.isSelected == true) {
                binding.root.setBackgroundResource(DrawableRes.SELECTED_BACKGROUND)
                binding.selectedIconImageView.visibility = View.GONE
            } else binding.root.background = defaultBackground
            // Only DEBT changes the text colours; any other status, including other non-OK ones,
            // uses the OK colours.
            if (item.status == CardStatus.DEBT) {
                binding.cardNumberTextView.setTextColorRes(item.status.cardNumberColorRes)
                binding.ownerNameTextView.setTextColorRes(item.status.ownerNameColorRes)
            } else {
                // Rows are recycled, so a row that showed a debt gets the OK colours back.
                binding.cardNumberTextView.setTextColorRes(CardStatus.OK.cardNumberColorRes)
                binding.ownerNameTextView.setTextColorRes(CardStatus.OK.ownerNameColorRes)
            }
            // Set for every status, so the avatar always matches the current item on a reused row.
            binding.avatar.setImageResource(item.status.iconRes)
        }
    }

    /**
     * Cash rows have no status, so only the selected flag and check icon are updated, and the
     * root's background is never touched here.
     */
    inner class CashViewHolder(private val binding: IconMessageRowBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = getItem(position) ?: return
            item as CashItem

            binding.message.setText(item.name)

            // Here isSelected is a plain Boolean, unlike CardItem.isSelected.
            if (item.isSelected) {
                binding.root.isSelected = true
                binding.selectedImageView.visibility = View.VISIBLE
                binding.selectedImageView.startAnimation()
            } else {
                binding.root.isSelected = false
                binding.selectedImageView.visibility = View.GONE
            }

            // Ignores repeated taps within 600 ms.
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    listener.onPaymentSelected(item.toModel())
                }
            }
        }
    }

    inner class TitleViewHolder(private val binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = getItem(position) ?: return
            item as TitleItem

            binding.text.setText(item.title)
        }
    }


    inner class AddNewCardViewHolder(private val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Unlike the add-card row in AllPaymentsAdapter, this row keeps no selected state; it only
         * guards and forwards the tap.
         */
        fun bind() {
            // Ignores repeated taps within 600 ms.
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    listener.onAddNewCardClicked()
                }
            }
        }
    }
}
