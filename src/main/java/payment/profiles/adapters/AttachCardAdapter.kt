/*
 * Shows a list of AttachCardModel items as card rows and an add-new-card row, and reports taps on
 * them to a CardActionListener. getItemViewType turns each item's type into its ordinal,
 * onCreateViewHolder maps that number back to inflate the matching binding, and onBindViewHolder
 * hands the row to its holder's bind. Each bind sets a new click listener with its own debounce
 * clock.
 */
package payment.profiles.adapters

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorRes
import app.resources.DrawableRes
import app.ui.binding.FrameTextBinding2
import app.ui.binding.TextPairImageBinding
import attach.AttachCardModel

class AttachCardAdapter(
    private val listener: CardActionListener
) : ListAdapter<AttachCardModel, RecyclerView.ViewHolder>(CardDiffCallback()) {

    interface CardActionListener {
        fun onAddNewCardClick()
        fun onCardClick(model: AttachCardModel)
    }

    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        // The ordinal is the view type, so onCreateViewHolder must decode it with the same enum
        // order.
        return model.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With no else branch, this compiles only because the two branches cover every value
        // fromOrdinal can return.
        return when (AttachCardModel.AttachCardType.fromOrdinal(viewType)) {
            AttachCardModel.AttachCardType.ADD_NEW_CARD -> {
                val binding = FrameTextBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AddNewCardViewHolder(binding)
            }
            AttachCardModel.AttachCardType.CARD -> {
                val binding = TextPairImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CardViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardViewHolder -> holder.bind(position)
            is AddNewCardViewHolder -> holder.bind()
        }
    }

    inner class AddNewCardViewHolder(
        private val binding: FrameTextBinding2
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.frameLayout.background =
                ContextCompat.getDrawable(itemView.context, ColorRes.addNewItemBackground)
            // Taps within 600 ms of the last handled one are ignored
            var lastClickTime = 0L
            // lastClickTime lives in this closure, so each rebind installs a listener whose clock
            // restarts at 0. Example: taps at 10000, 10400 and 10700 ms elapsed time; the first
            // and third are handled, and the second is dropped because 400 < 600.
            binding.addNewPaymentTextView.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    binding.addNewPaymentTextView.isSelected = true
                    listener.onAddNewCardClick()
                }
            }
        }
    }

    inner class CardViewHolder(
        private val binding: TextPairImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val model = getItem(position) ?: return
            // The cast assumes a row of CARD view type holds a Card; any other model here throws
            // ClassCastException.
            val card = model as AttachCardModel.Card
            binding.secondaryText.text = card.hiddenNumbers
            binding.primaryText.text = card.ownerName
            binding.image.setImageResource(
                getTypeLabelRes(card.expiration)
            )
            // Taps within 600 ms of the last handled one are ignored
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= 600L) {
                    lastClickTime = now
                    // The card passed on is the one read at bind time, not looked up again at tap
                    // time.
                    listener.onCardClick(card)
                }
            }
        }

        /**
         * null and 1 share the first icon, 2 to 4 each get their own, and any other value, such as
         * 0 or 7, falls to cardIconOther.
         */
        private fun getTypeLabelRes(expiration: Int?): Int = when (expiration) {
            null, 1 -> DrawableRes.cardIconTypeOne
            2 -> DrawableRes.cardIconTypeTwo
            3 -> DrawableRes.cardIconTypeThree
            4 -> DrawableRes.cardIconTypeFour
            else -> DrawableRes.cardIconOther
        }
    }

    class CardDiffCallback : DiffUtil.ItemCallback<AttachCardModel>() {
        /**
         * Identity is full equality, so a card whose fields change counts as removed and
         * reinserted rather than changed.
         */
        override fun areItemsTheSame(oldItem: AttachCardModel, newItem: AttachCardModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AttachCardModel, newItem: AttachCardModel): Boolean {
            return oldItem == newItem
        }
    }
}
