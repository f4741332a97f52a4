/*
 * Renders a RecyclerView list of discount entries, each either a title row or a campaign card, and
 * ListAdapter diffs list updates through CampaignDiffCallback. getItemViewType and
 * onCreateViewHolder choose a holder by item type, and onBindViewHolder passes the position to
 * that holder, which reads the item back with getItem. A campaign with no compatible cards shows
 * an add-card prompt. Otherwise it shows a flexbox of card labels followed by an add-card button
 * built by buildCampaignCard. Both paths report taps to addCardListener with the item's
 * paymentMethod. The illustration's width is set after its image size is known, by a task posted
 * to the view's queue.
 */
package app.promo

import android.os.SystemClock
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.discount.model.DiscountItem.CampaignItem
import app.discount.model.DiscountItem
import app.discount.model.DiscountItem.TextItem
import app.fragment.transition.dpToPx
import app.fragment.transition.loadImageInto
import app.fragment.transition.setBackgroundColorHex
import app.fragment.transition.setDrawablesIntrinsicBounds
import app.fragment.transition.setTextColorRes
import app.fragment.transition.setWidth
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StyleIds
import app.resources.ThemeIds
import app.ui.binding.ItemCampaignBinding
import app.ui.binding.ItemTitleBinding
import app.ui.util.ScreenMetrics
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.shape.ShapeAppearanceModel

class DiscountCampaignAdapter(
    val addCardListener: AddCardListener
) : ListAdapter<DiscountItem, RecyclerView.ViewHolder>(CampaignDiffCallback()) {

    /**
     * Receives the paymentMethod of the campaign whose add-card control was tapped, from either
     * the empty-state prompt or the flexbox add button.
     */
    interface AddCardListener {
        fun onAddCardClick(paymentMethod: Long)
    }

    /**
     * Lazy, so ScreenMetrics is first queried on first bind, and the value is then kept for the
     * adapter's lifetime.
     */
    private val emptyMinHeight by lazy {
        ScreenMetrics.percentOfHeight(20)
    }

    /**
     * Minimum height for cards that list compatible cards: 17 percent of screen height, against 20
     * percent for the empty state.
     */
    private val filledMinHeight by lazy {
        ScreenMetrics.percentOfHeight(17)
    }


    /**
     * The enum ordinal doubles as the view type and is mapped back by fromOrdinal in
     * onCreateViewHolder, so both must use the same ordering.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each ItemType gets its own holder. Inflating with attachToRoot false lets RecyclerView
        // attach the view itself while the layout params still come from parent.
        return when (DiscountItem.ItemType.fromOrdinal(viewType)) {
            DiscountItem.ItemType.TITLE -> {
                TitleViewHolder(
                    ItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            DiscountItem.ItemType.CAMPAIGN -> {
                CampaignViewHolder(
                    ItemCampaignBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are matched by class, and a holder of any other class is left unbound.
        when (holder) {
            is CampaignViewHolder -> holder.bindItem(position)
            is TitleViewHolder -> holder.bindItem(position)
        }
    }

    inner class CampaignViewHolder(private val binding: ItemCampaignBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once when the holder is created, before any bind replaces it, so an empty-state
         * bind can restore the inflated shape after a reused holder was given a plain model.
         */
        private val defaultShapeModel = binding.visaIllustrationShapeImageView.shapeAppearanceModel
        fun bindItem(position: Int) {
            // The cast relies on CAMPAIGN view types being created only for CampaignItem
            // instances.
            val item = getItem(position) as CampaignItem

            with(binding) {
                nameTextView.text = item.name

                // Apply HTML formatting to description
                descriptionTextView.text = Html.fromHtml(item.descriptionText, Html.FROM_HTML_MODE_COMPACT)
                // Enable clickable links in HTML text
                descriptionTextView.movementMethod = LinkMovementMethod.getInstance()

                // Load the illustration and resize it once its size is known
                visaIllustrationShapeImageView.loadImageInto(
                    model = item.imageURL,
                    onSizeKnown = { width, height ->
                        scheduleIllustrationResize(binding, width, height)
                    }
                )

                // Set on every bind, so a recycled row never keeps a previous campaign's color.
                root.setBackgroundColorHex(item.backgroundColor)

                // Each branch sets all three visibilities, the min height and the shape model, so
                // a recycled holder shows none of the other state's views.
                if (item.compatibleCards.isEmpty()) {
                    addVisaTextView.visibility = View.VISIBLE
                    cardListFlexBoxLayout.visibility = View.GONE
                    availabilityTextView.visibility = View.GONE

                    // Ignore repeated taps within 600 ms
                    var lastClick = 0L
                    // The timestamp lives in this bind's closure, and a rebind installs a new
                    // listener starting from zero. Example: a tap at 5000 ms after lastClick 4600
                    // gives 400 < 600 and is dropped, while a tap at 5300 gives 700 and goes
                    // through.
                    addVisaTextView.setOnClickListener {
                        SystemClock.elapsedRealtime().let { now ->
                            if (now - lastClick < 600L) return@setOnClickListener
                            lastClick = now
                        }
                        addCardListener.onAddCardClick(paymentMethod = item.paymentMethod)
                    }

                    root.minHeight = emptyMinHeight
                    visaIllustrationShapeImageView.shapeAppearanceModel = defaultShapeModel
                } else {
                    availabilityTextView.text = item.getActiveCardTexts()
                    root.minHeight = filledMinHeight
                    addVisaTextView.visibility = View.GONE
                    cardListFlexBoxLayout.visibility = View.VISIBLE
                    availabilityTextView.visibility = View.VISIBLE

                    // A default-built model has square corners and replaces the inflated shape
                    // while card labels are shown.
                    val shapeModel = ShapeAppearanceModel.builder().build()
                    visaIllustrationShapeImageView.shapeAppearanceModel = shapeModel

                    // The flexbox is cleared and refilled on every bind of the filled state.
                    buildCampaignCard(item, binding)
                }
            }
        }

        private fun scheduleIllustrationResize(
            binding: ItemCampaignBinding,
            width: Int,
            height: Int
        ) {
            if (width <= 0 && height <= 0) return
            // Posting defers the resize past the load callback, so resizeIllustration reads the
            // container height after the current pass.
            binding.visaIllustrationShapeImageView.post { resizeIllustration(binding, width, height) }
        }

        private fun resizeIllustration(
            binding: ItemCampaignBinding,
            intrinsicWidth: Int,
            intrinsicHeight: Int
        ) {
            val container = binding.visaIllustrationShapeImageView

            // Width follows the container's height at the image's aspect ratio. A 300x200 image
            // gives 1.5, so a 120 px tall container becomes 180 px wide, with toInt truncating any
            // fraction.
            val aspectRatio = intrinsicWidth.toFloat() / intrinsicHeight
            val targetWidth = (container.height * aspectRatio).toInt()
            container.setWidth(targetWidth)
        }


    }

    inner class TitleViewHolder(private val binding: ItemTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(position: Int) {
            // Only TITLE view types reach this holder, and the cast expects them to be TextItem.
            val item = getItem(position) as TextItem

            with(binding) {
                titleText.text = item.titleText
                // The caption is hidden for null, empty or whitespace-only subtitles. The else
                // branch also hides a caption left visible by a recycled holder.
                if (!item.subTitleText.isNullOrBlank()) {
                    captionText.visibility = View.VISIBLE
                    captionText.text = item.subTitleText
                } else {
                    captionText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Fills the flexbox with one styled label per compatible card, followed by a debounced
     * add-card button.
     */
    private fun buildCampaignCard(item: CampaignItem, binding: ItemCampaignBinding) {
        // Both gaps are 12 dp converted to pixels for this context's density. Each child gets them
        // as its top and right margins.
        val verticalSpacing = 12.dpToPx(binding.root.context)
        val horizontalSpacing = 12.dpToPx(binding.root.context)
        // Clearing first keeps a recycled flexbox from stacking labels from earlier items.
        binding.cardListFlexBoxLayout.removeAllViews()

        // Add compatible card label views
        item.compatibleCards.forEach { cardName ->
            val cardLabel = TextView(binding.cardListFlexBoxLayout.context, null, 0, ThemeIds.cardLabelStyle).apply {
                text = cardName
                textSize = 16f
                setTextColorRes(ColorRes.cardLabelText)
                // The label background comes from the campaign's textBackgroundColor and is set
                // after construction, on top of the cardLabelStyle.
                setBackgroundColorHex(item.textBackgroundColor)
                layoutParams = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, verticalSpacing, horizontalSpacing, 0)
                }
            }
            // Labels are added in compatibleCards order, so the add button added afterwards always
            // ends the flexbox.
            binding.cardListFlexBoxLayout.addView(cardLabel)
        }

        // Add the add-card button
        val addButton = TextView(binding.cardListFlexBoxLayout.context, null, 0, 0).apply {
            text = binding.root.context.getString(StyleIds.addCard)
            textSize = 16f
            setDrawablesIntrinsicBounds(DrawableRes.addIcon)
            setTextColorRes(ColorRes.addCardText)
            // Sets a 4 dp gap between the add icon and the button text.
            compoundDrawablePadding = 4.dpToPx(context)
            layoutParams = FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, verticalSpacing, horizontalSpacing, 0)
            }

            // Ignore repeated taps within 600 ms
            var lastAddClick = 0L
            // Uses the same 600 ms debounce as the empty-state prompt, but with its own timestamp.
            // A new button, and so a fresh timestamp, is created on each bind.
            setOnClickListener {
                SystemClock.elapsedRealtime().let { now ->
                    if (now - lastAddClick < 600L) return@setOnClickListener
                    lastAddClick = now
                }
                addCardListener.onAddCardClick(paymentMethod = item.paymentMethod)
            }
        }
        binding.cardListFlexBoxLayout.addView(addButton)
    }

    /**
     * Campaigns match by campaignId, so a changed campaign field counts as an update to the same
     * row. Other items match only when equal, so an edited title counts as a different item.
     */
    class CampaignDiffCallback : DiffUtil.ItemCallback<DiscountItem>() {
        override fun areItemsTheSame(
            oldItem: DiscountItem,
            newItem: DiscountItem
        ): Boolean {
            return if (oldItem is CampaignItem && newItem is CampaignItem) {
                oldItem.campaignId == newItem.campaignId
            } else {
                oldItem == newItem
            }
        }

        /**
         * Contents compare with equals, so whether a matched campaign is rebound depends on how
         * DiscountItem defines equality.
         */
        override fun areContentsTheSame(
            oldItem: DiscountItem,
            newItem: DiscountItem
        ): Boolean = oldItem == newItem
    }
}
