/*
 * Renders payment methods as rows and turns a row tap into a selection request for a listener. The
 * listener flips the isSelected flags and asks for the affected rows to be rebound. Each bind
 * reads the item's isSelected flag. A selected item becomes the adapter's recorded selection and
 * its row slides in with a marker, while an unselected row slides out and is then hidden. Taps are
 * checked against that recorded selection, so it is only as fresh as the last bind of a selected
 * row.
 */
package am.quanoza.main.presentation.payment.profiles.attach_payment_page

import android.animation.Animator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPaymentBinding
import app.resources.DrawableRes
import app.fragment.transition.TimeHolder
import utils.animateSlideInFromTop
import utils.animateSlideOutToTop
import app.fragment.transition.startAnimation

class PaymentListAdapter(private val listener: PaymentSelectionListener) :
    ListAdapter<PaymentListAdapterModel, PaymentListAdapter.PaymentViewHolder>(PaymentListAdapterModel.DIFF_CALLBACK) {

    /**
     * Every row's click handler shares this one holder, so a tap on any row soon after an accepted
     * tap on another row is dropped.
     */
    private var clickThrottle = TimeHolder()
    private val clickDebounceMs = 100L

    private var selectedPaymentItem: PaymentListAdapterModel? = null

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder =
        PaymentViewHolder(
            binding = ItemPaymentBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
        )


    inner class PaymentViewHolder(private val binding: ItemPaymentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val item: PaymentListAdapterModel = getItem(position)

            // Unknown card types fall back to the default icon, and a missing type gets the same
            // icon as type 1.
            val cardTypeIcon = when (item.cardType) {
                null, 1 -> DrawableRes.ic_payment_bonus
                2 -> DrawableRes.ic_payment_company
                3 -> DrawableRes.ic_payment_cash
                4 -> DrawableRes.ic_payment_repayment
                else -> DrawableRes.ic_payment_default
            }

            // Only a selected item updates the recorded selection. Binding an unselected row
            // leaves it as it is, so it keeps pointing at the last selected row that was bound.
            if (item.isSelected) {
                selectedPosition = position
                selectedPaymentItem = item
            }

            binding.cardTypeIcon.setImageResource(cardTypeIcon)
            binding.hiddenNumbersText.text = item.hiddenNumbers
            binding.ownerNameText.text = item.ownerName

            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // The check is inclusive. With the last accepted tap at 1000 ms, a tap at 1100 ms
                // is ignored and one at 1101 ms goes through.
                if (now - clickThrottle.millis <= clickDebounceMs) return@setOnClickListener
                clickThrottle.millis = now

                // Tapping the row already recorded as selected does nothing. With no selection
                // yet, any row is reported, so a first tap on row 2 sends (item, null, 0, 2).
                if (selectedPosition != position || selectedPaymentItem == null) {
                    listener.onPaymentSelected(item, selectedPaymentItem, selectedPosition, position)
                }
            }

            val itemView = binding.paymentItemView
            val selectedImageView = binding.paymentSelectedImageView

            animateSelection(itemView, selectedImageView, item)
        }
    }


    /**
     * Starts at 0, so until a selected item is bound, the previous position reported to the
     * listener is 0.
     */
    private var selectedPosition = 0

    interface PaymentSelectionListener {

        fun onPaymentSelected(
            payment: PaymentListAdapterModel,
            previousString: PaymentListAdapterModel?,
            previousPosition: Int,
            currentPosition: Int
        )
    }

    private fun animateSelection(
        view: View,
        imageView: ImageView,
        item: PaymentListAdapterModel
    ) {
        view.animateVisibility(imageView, item)
    }

    /**
     * Selected rows are made visible before sliding in for 700 ms while the marker animates.
     * Unselected rows slide out over 400 ms, and their marker hides at once without waiting.
     */
    private fun View.animateVisibility(imageView: ImageView, item: PaymentListAdapterModel) {
        if (item.isSelected) {
            visibility = ViewGroup.VISIBLE
            imageView.visibility = ViewGroup.VISIBLE

            imageView.startAnimation()

            animateSlideInFromTop(duration = 700)
        } else {
            val itemView = this
            // The row is set to GONE only after the slide-out ends, and only when the slide-out
            // call returns an animator to attach to.
            animateSlideOutToTop(duration = 400)?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The item may have been selected again while the animation was running
                    if (!item.isSelected) {
                        itemView.visibility = ViewGroup.GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            imageView.visibility = ViewGroup.GONE
        }
    }
}
