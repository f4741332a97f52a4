/*
 * Shows suggestion entries in a RecyclerView, using a named layout when an item's name is
 * non-blank and a compact layout otherwise. Both holders show the icon and first address, and when
 * there are several addresses also the last one, then call scheduleAlignment. That method waits on
 * posted messages, measures both address texts against a container width, adjusts a ratio passed
 * to setDimensionRatioForView on the arrow icon, and then sets the two gradient views to show only
 * when their text does not fit. Row clicks reach the callback at most once per 600 ms.
 */
package app.home.list

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.setDimensionRatioForView
import app.suggestion.SuggestionAdapterModel
import app.ui.binding.DualIconItemBinding
import app.ui.binding.ListItemDetailBinding

class SuggestionAdapter (
    private val suggestionClickCallback: (SuggestionAdapterModel) -> Unit
) : ListAdapter<SuggestionAdapterModel, RecyclerView.ViewHolder>(SuggestionDiffCallback()) {

    /**
     * The nested posts defer measuring until messages queued on both text views have run, so the
     * widths are read after those views have been handled rather than at bind time.
     */
    private fun scheduleAlignment(
        first: TextView,
        second: TextView,
        icon: ImageView,
        topView: View,
        separator: View,
        bottomView: View,
        rootView: ConstraintLayout
    ) {
        first.post {
            second.post {
                val widthA = first.paint.measureText(first.text.toString())
                val widthB = second.paint.measureText(second.text.toString())
                val containerWidth = bottomView.width
                // The starting ratio is the first text's share of the container width. A zero
                // width gives 0 and avoids dividing by zero.
                var ratio = if (containerWidth > 0) {
                    widthA / containerWidth
                } else 0f

                val max = 0.75f // Above this the ratio is reduced once more
                // Integer division truncates, so a container width of 301 gives 150.
                val averageWidth = containerWidth / 2

                val length1 = first.text.length
                val length2 = second.text.length

                // Example: container 400, widthA 300, widthB 200. The sum of 500 overflows by 100.
                // widthB is not above 200, so the widthA > widthB branch runs: 0.75 - 0.25 = 0.5,
                // which is not above max.
                if (widthB + widthA > containerWidth) {
                    val extra = (widthB + widthA) - containerWidth
                    // When widthA equals widthB, no branch matches and the ratio stays unchanged.
                    when {
                        widthA > averageWidth && widthB > averageWidth -> {
                            ratio = 0.5f
                        }

                        widthA > widthB -> {
                            ratio -= (extra / containerWidth)
                            if (ratio > max) {
                                ratio -= 0.08f
                            }
                        }

                        // Example: widthA 100, widthB 350, container 400. The ratio is 0.25, which
                        // is not above 0.65 but is below 0.4, so it becomes 0.28.
                        widthA < widthB -> {
                            if (ratio > 0.65) {
                                ratio -= (widthA / widthB) * 0.5f
                            }
                            if (ratio < 0.4) {
                                ratio += 0.03f
                            }
                        }
                    }
                    // Texts of nearly equal length share the row evenly
                    if ((length1 - length2 in 1..8) || (length2 - length1 in 1..8)) {
                        // This compares character counts, not pixel widths. A difference of 0 or
                        // more than 8 keeps the computed ratio.
                        ratio = 0.5f
                    }
                } else {
                    // When both texts fit, a ratio of 0.85 becomes 0.79 and a ratio of 0.5 becomes
                    // 0.55.
                    if (ratio > 0.8) {
                        ratio -= 0.06f
                    } else {
                        ratio += 0.05f
                    }
                }

                icon.setDimensionRatioForView(rootView, ratio)

                // The second text's fit controls the destination gradient through a layout
                // listener. The first text's fit controls the pickup gradient through a post.
                watchTextFit(second, topView)
                scheduleOverflowCheck(first, separator)
            }
        }
    }

    /**
     * The listener removes itself on its first callback, so it acts once per call. It sets the
     * container to GONE only when the measured text is narrower than the view. A zero-width view
     * therefore leaves the container VISIBLE.
     */
    private fun watchTextFit(textView: TextView, container: View) {
        textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val textWidth = textView.paint.measureText(textView.text.toString()).toInt()
                val containerWidth = textView.width
                container.visibility = if (textWidth < containerWidth) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Applies the same fit rule as watchTextFit, but reads the width in a posted message instead
     * of on a layout callback.
     */
    private fun scheduleOverflowCheck(textView: TextView, container: View) {
        textView.post {
            val textWidth = textView.paint.measureText(textView.text.toString()).toInt()
            val containerWidth = textView.width
            container.visibility = if (textWidth < containerWidth) View.GONE else View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null or blank name selects the compact layout.
        return if (!item?.name.isNullOrBlank()) Schedule_Names_Type else Schedule_Cords_Type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is DetailedViewHolder) {
            holder.bind(position)
        } else if (holder is CompactViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == Schedule_Names_Type) {
            val binding = DualIconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            DetailedViewHolder(binding)
        } else {
            val binding = ListItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CompactViewHolder(binding)
        }
    }

    /**
     * Both checks use full equality, so an item whose content changes is treated as a removal plus
     * an insertion rather than an in-place change.
     */
    class SuggestionDiffCallback : DiffUtil.ItemCallback<SuggestionAdapterModel>() {
        override fun areItemsTheSame(oldItem: SuggestionAdapterModel, newItem: SuggestionAdapterModel): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: SuggestionAdapterModel, newItem: SuggestionAdapterModel): Boolean =
            oldItem == newItem
    }

    inner class CompactViewHolder(private val binding: ListItemDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Returns the bound item. An empty address list makes first() throw.
         */
        fun bind(position: Int): SuggestionAdapterModel {
            val item = getItem(position)
            binding.badge.setImageResource(item.iconRes)
            binding.pickupTextView.text = item.addresses.first().address
            if (item.addresses.size == 1) {
                binding.destinationTextView.visibility = View.GONE
                binding.firstArrowImageView.visibility = View.GONE
                binding.destinationAddressGradientView.visibility = View.GONE
                // Only the compact layout hides both gradients for a single address.
                binding.pickupAddressGradientView.visibility = View.GONE
                // The ratio is reset to 1 in both branches because holders are recycled, and a row
                // must not keep a ratio computed for earlier text.
                binding.firstArrowImageView.setDimensionRatioForView(binding.root, 1f)
            } else {
                binding.destinationTextView.text = item.addresses.last().address
                binding.destinationTextView.visibility = View.VISIBLE
                binding.firstArrowImageView.visibility = View.VISIBLE
                binding.firstArrowImageView.setDimensionRatioForView(binding.root, 1f)
                // Passes the destination gradient as topView, the pickup gradient as separator and
                // viewLength as the width reference.
                scheduleAlignment(binding.pickupTextView, binding.destinationTextView, binding.firstArrowImageView, binding.destinationAddressGradientView, binding.pickupAddressGradientView, binding.viewLength, binding.root)
            }

            // The timer is local to each bind. Rebinding installs a new listener and resets it.
            // With clicks at 1000 ms, 1400 ms and 1700 ms, the second is ignored and does not move
            // the timer, so the third, 700 ms after the first, is accepted.
            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime < 600L) {
                    return@setOnClickListener
                }
                lastClickTime = now
                suggestionClickCallback(item)
            }
            return item
        }
    }

    inner class DetailedViewHolder(private val binding: DualIconItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Also shows the item's name. For a single address this layout leaves the gradient views'
         * visibility as it was.
         */
        fun bind(position: Int) {
            val item = getItem(position)
            binding.iconTwo.setImageResource(item.iconRes)
            binding.detailLabel.text = item.name
            binding.pickupTextView.text = item.addresses.first().address
            if (item.addresses.size == 1) {
                binding.firstArrowImageView.visibility = View.GONE
                binding.destinationTextView.visibility = View.GONE
                binding.firstArrowImageView.setDimensionRatioForView(binding.root, 1f)
            } else {
                binding.destinationTextView.text = item.addresses.last().address
                binding.destinationTextView.visibility = View.VISIBLE
                binding.firstArrowImageView.visibility = View.VISIBLE
                binding.firstArrowImageView.setDimensionRatioForView(binding.root, 1f)
                scheduleAlignment(binding.pickupTextView, binding.destinationTextView, binding.firstArrowImageView, binding.destinationAddressGradientView, binding.pickupAddressGradientView, binding.viewLength, binding.root)
            }

            var lastClickTime = 0L
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime < 600L) {
                    return@setOnClickListener
                }
                lastClickTime = now
                suggestionClickCallback(item)
            }
        }
    }

    /**
     * These are the view types returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        const val Schedule_Names_Type = 1
        const val Schedule_Cords_Type = 2
    }
}
