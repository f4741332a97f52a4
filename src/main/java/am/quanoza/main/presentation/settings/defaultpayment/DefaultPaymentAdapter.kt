/*
 * Shows a list of payment methods as four kinds of row: title badges, cards, cash and an
 * add-new-card button. The view type is the item's PaymentType ordinal, which onCreateViewHolder
 * turns back into a row kind. While card and cash rows bind, they record the selected row in
 * shared adapter fields. A click on an unselected row passes the clicked item, the previous item
 * and both positions to the listener. The adapter never changes isSelected itself, so the
 * selection only moves when a new list is submitted.
 */
package am.quanoza.main.presentation.settings.defaultpayment

import android.animation.Animator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BadgeBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.CashItemBinding
import app.ui.binding.FrameTextBinding2
import app.fragment.transition.TimeHolder
import app.fragment.transition.fadeIn
import app.fragment.transition.fadeOut
import app.fragment.transition.setBackgroundTint
import app.fragment.transition.startAnimation
import app.resources.ColorRes
import app.resources.DrawableRes

class DefaultPaymentAdapter(
    private val listener: PaymentSelectionListener
) : ListAdapter<PaymentMethod, RecyclerView.ViewHolder>(DiffCallback()) {


    /**
     * Stays 0 until a selected card or cash row is bound, and is updated from whichever selected
     * row was bound last.
     */
    private var selectedPosition = 0
    /**
     * Null until a selected row binds, and the listener then gets a null previous item.
     */
    private var selectedItem: PaymentMethod? = null
    /**
     * One throttle shared by every card and cash row, so a tap on one row also blocks taps on the
     * others for 100 ms.
     */
    private val lastClickTime = TimeHolder()

    /**
     * onCreateViewHolder decodes this number with fromOrdinal, so both rely on the same enum
     * order.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind(position)
            is CardViewHolder -> holder.bind(position)
            is CashViewHolder -> holder.bind(position)
            is AddNewCardViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = PaymentMethod.PaymentType.fromOrdinal(viewType)
        // There is no else branch, so every PaymentType needs a branch here.
        return when (type) {
            PaymentMethod.PaymentType.TITLE -> {
                val binding = BadgeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }

            PaymentMethod.PaymentType.CARD -> {
                val binding =
                    CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CardViewHolder(binding)
            }

            PaymentMethod.PaymentType.CASH -> {
                val binding =
                    CashItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CashViewHolder(binding)
            }

            PaymentMethod.PaymentType.ADD_NEW_CARD -> {
                val binding =
                    FrameTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                AddNewCardViewHolder(binding)
            }
        }
    }


    inner class TitleViewHolder(
        private val binding: BadgeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = getItem(position) ?: return
            // The cast relies on each TITLE-typed item being a TitlePayment, because the row kind
            // comes from item.type and not from the item's class.
            val titlePayment = item as PaymentMethod.TitlePayment
            binding.badgeText.text = titlePayment.title
        }

    }


    inner class CardViewHolder(
        private val binding: CardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Maps the card type code to its icon; a missing type uses the type 1 icon
        private fun getCardIconRes(type: Int?): Int {
            return when (type) {
                null, 1 -> DrawableRes.ic_card_type_1
                2 -> DrawableRes.ic_card_type_2
                3 -> DrawableRes.ic_card_type_3
                4 -> DrawableRes.ic_card_type_4
                else -> DrawableRes.ic_card_default
            }
        }

        fun bind(position: Int) {
            val itemRoot = binding.root
            // Set before the early return below, so a recycled view gets its tint back even when
            // no item is found.
            itemRoot.setBackgroundTint(ColorRes.card_item_background)
            val item = getItem(position) ?: return
            val cardPayment = item as PaymentMethod.CardPayment
            // The icon comes from sortOrder, so sortOrder 3 gives ic_card_type_3 and sortOrder 7
            // falls back to ic_card_default.
            val iconId = getCardIconRes(cardPayment.sortOrder)

            // Selection is only learned during binding, so a selected row that has not been bound
            // yet is not reflected in selectedPosition.
            if (cardPayment.isSelected) {
                selectedPosition = position
                selectedItem = cardPayment
            }

            binding.cardIconView.setImageResource(iconId)
            binding.hiddenNumbersView.text = cardPayment.hiddenNumbers
            binding.ownerNameView.text = cardPayment.ownerName

            itemRoot.setOnClickListener {
                val currentClickTime = SystemClock.elapsedRealtime()
                // The gap must be strictly above 100 ms: after a tap at 950, a tap at 1050 is
                // ignored and a tap at 1051 is accepted.
                if (currentClickTime - lastClickTime.millis > 100) {
                    lastClickTime.millis = currentClickTime

                    // Tapping the row that is already selected does nothing.
                    if (selectedPosition != position) {
                        listener.onSelectionChanged(
                            clicked = cardPayment,
                            previous = selectedItem,
                            prevPosition = selectedPosition,
                            newPosition = position
                        )
                    }
                }
            }

            val selectedView = binding.paymentItemView
            val selectedImageView = binding.paymentSelectedImageView

            animateSelectionView(selectedView, selectedImageView, cardPayment)
        }

    }

    inner class CashViewHolder(
        private val binding: CashItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item = getItem(position) ?: return
            val cashPayment = item as PaymentMethod.CashPayment

            // Works like the card row, so card and cash rows share one selection.
            if (cashPayment.isSelected) {
                selectedPosition = position
                selectedItem = cashPayment
            }

            binding.cashNameView.text = cashPayment.name

            val itemRoot = binding.root
            itemRoot.setOnClickListener {
                val currentClickTime = SystemClock.elapsedRealtime()
                // Uses the same shared TimeHolder and the same 100 ms rule as the card rows.
                if (currentClickTime - lastClickTime.millis > 100) {
                    lastClickTime.millis = currentClickTime

                    if (selectedPosition != position) {
                        listener.onSelectionChanged(
                            cashPayment,
                            selectedItem,
                            selectedPosition,
                            position
                        )
                    }
                }
            }

            val selectedView = binding.paymentItemView
            val selectedImageView = binding.paymentSelectedImageView

            animateSelectionView(selectedView, selectedImageView, cashPayment)
        }

    }

    inner class AddNewCardViewHolder(
        private val binding: FrameTextBinding2
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            val addNewPaymentTextView = binding.addNewPaymentTextView
            // Clears the pressed look from an earlier click whenever the row is rebound.
            addNewPaymentTextView.isSelected = false
            // A local variable captured by the click lambda, so this 600 ms throttle restarts from
            // zero on each bind and is separate from the card and cash throttle.
            var lastClickTime = 0L
            addNewPaymentTextView.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                val delta = now - lastClickTime
                // Unlike the card rows, the limit here is inclusive: a tap exactly 600 ms after
                // the last one still counts.
                if (delta >= 600L) {
                    lastClickTime = now
                    binding.addNewPaymentTextView.isSelected = true
                    listener.onAddNewCardClicked()
                }
            }
        }

    }

    /**
     * A selected item shows the highlight and the check image, starts the image animation and
     * fades the highlight in over 700 ms. Any other item fades the highlight out over 400 ms and
     * hides the image at once.
     */
    private fun animateSelectionView(selectedView: View, selectedImageView: ImageView, item: PaymentMethod) {
        if (item.isSelected) {
            selectedView.visibility = View.VISIBLE
            selectedImageView.visibility = View.VISIBLE

            selectedImageView.startAnimation()

            val animDuration = 700L
            selectedView.fadeIn(animDuration)
        } else {
            selectedView.fadeOut(400)
                .addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        // Checks the item captured for this bind, then removes the faded highlight
                        // from the layout.
                        if (!item.isSelected) {
                            selectedView.visibility = View.GONE
                        }
                    }

                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })

            // The image is hidden right away, while the highlight fades out.
            selectedImageView.visibility = View.GONE
        }
    }

    /**
     * The host receives selection requests and add-card taps through this interface and must
     * submit an updated list for the highlight to move.
     */
    interface PaymentSelectionListener {
        fun onSelectionChanged(
            clicked: PaymentMethod,
            previous: PaymentMethod?,
            prevPosition: Int,
            newPosition: Int
        )

        fun onAddNewCardClicked()
    }

    class DiffCallback : DiffUtil.ItemCallback<PaymentMethod>() {
        /**
         * Both checks use equals. An item that is not equal to the old one is treated as a removal
         * plus an insertion, not as a change in place. areContentsTheSame is only reached for
         * equal items, so it always returns true.
         */
        override fun areItemsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: PaymentMethod, newItem: PaymentMethod) =
            oldItem == newItem
    }


    companion object

}
