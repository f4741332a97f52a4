/*
 * Shows a list of tariff items in a RecyclerView with two row kinds, title rows and tariff cards,
 * and picks the row kind from the ordinal of each item's type. A single selected card is tracked
 * by adapter position. Clicking a card expands it with one animator set: the image grows to 1.25×,
 * options and conditions grow from zero height, and a stroke appears. The card that was selected
 * before is collapsed by a mirror animation, or rebound when its holder is not on screen. Two
 * per-tariff maps keep the last eta and price, so each bind can tell the card views whether those
 * values changed. The diff callback matches cards by tariff and combo ids and title rows by their
 * text.
 */
package app.order3

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.TimeHolder
import app.fragment.transition.collapseHeight
import app.fragment.transition.dpToPx
import app.fragment.transition.getViewThemeColor
import app.fragment.transition.setForegroundResource
import app.fragment.transition.setSizeFromDimens
import app.fragment.transition.setWrapContentHeight
import app.fragment.transition.smoothScrollToCenter
import app.resources.Dimens
import app.resources.DrawableRes
import app.ui.binding.FlexTariffBinding
import app.ui.binding.ItemTariffTitleBinding
import tariff2.ConditionModel
import tariff2.TariffItem
import tariff2.TariffItem.TariffCombo
import tariff2.TariffItem.TitleItem
import tariff2.TariffOptionModel

/**
 * Cards call the callbacks as follows: tariffSelectedCallback on a new selection,
 * tariffDoubleClickCallback on a click on the card already selected, and
 * selectedTariffReadyCallback, posted to the card's root, once a selected card is bound or its
 * expand animation ends. The option, condition and purpose callbacks go to the binding helpers.
 */
class TariffAdapter(
    private val tariffSelectedCallback: (TariffCombo) -> Unit,
    private val tariffDoubleClickCallback: (TariffCombo) -> Unit,
    private val selectedTariffReadyCallback: (View, TariffCombo) -> Unit,
    private val optionSelectedCallback: (TariffOptionModel) -> Unit,
    private val conditionClickCallback: (ConditionModel) -> Unit,
    private val onPurposeClickListener: () -> Unit
) : ListAdapter<TariffItem, RecyclerView.ViewHolder>(TariffDiffCallback()) {

    companion object

    /**
     * This throttle is an adapter field shared by every card holder. A click on any card within
     * 400 ms of the last accepted click on any card is dropped.
     */
    private val clickThrottle = TimeHolder()
    /**
     * A value of -1 means no card is selected. It is set when a selected model is bound and when a
     * click selects a new card.
     */
    var selectedPosition: Int = -1
    /**
     * Maps a tariffId to the last price seen. A key that is present means the tariff has been
     * bound before.
     */
    private val optionsByTariff = hashMapOf<Long, Any?>()
    /**
     * Maps a tariffId to the last eta seen, with the same meaning for a key that is present.
     */
    private val selectionByTariff = hashMapOf<Long, Any?>()

    // Collapses the card of a previously selected tariff back to its unselected look
    private fun animateSelection(holder: TariffComboViewHolder, model: TariffCombo) {
        // Runs the expand animation in reverse. The image shrinks from 1.25× the base size back to
        // the base. With a base width of 40 px it starts at 50, and at fraction 0.5 it is 45.
        val binding = holder.binding
        val resources = binding.root.context.resources

        val startImageWidth = (resources.getDimensionPixelSize(Dimens.d) * 1.25).toInt()
        val endImageWidth = resources.getDimensionPixelSize(Dimens.d)

        val startImageHeight = (resources.getDimensionPixelSize(Dimens.c) * 1.25).toInt()
        val endImageHeight = resources.getDimensionPixelSize(Dimens.c)

        val imageAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val imgFraction = it.animatedValue as Float
                val imgDelta = endImageWidth - startImageWidth
                val imgDeltaHeight = endImageHeight - startImageHeight
                binding.tariffImageView.layoutParams = binding.tariffImageView.layoutParams.apply {
                    width = (startImageWidth + imgDelta * imgFraction).toInt()
                    height = (startImageHeight + imgDeltaHeight * imgFraction).toInt()
                }
            }
        }

        var heightTitleAnimator: ValueAnimator? = null
        // The promo title is animated only while it still has height. An already collapsed title
        // gets no animator, and listOfNotNull drops the null.
        if (binding.promoTitleTextView.height != 0) {
            heightTitleAnimator = ValueAnimator.ofInt(binding.promoTitleTextView.height, 0).apply {
                addUpdateListener {
                    binding.promoTitleTextView.layoutParams = binding.promoTitleTextView.layoutParams.apply {
                        height = it.animatedValue as Int
                    }
                }
            }
        }

        // The options block always gets an animator. It runs from its current height to 0, even
        // when that height is already 0.
        val tagsAnimator = ValueAnimator.ofInt(binding.optionsFlexboxLayout.height, 0).apply {
            addUpdateListener {
                binding.optionsFlexboxLayout.layoutParams.height = it.animatedValue as Int
                binding.optionsFlexboxLayout.requestLayout()
            }
        }

        var infoAnimator: ValueAnimator? = null
        if (binding.conditionsLinearLayout.height != 0) {
            infoAnimator = ValueAnimator.ofInt(binding.conditionsLinearLayout.height, 0).apply {
                addUpdateListener {
                    binding.conditionsLinearLayout.layoutParams = binding.conditionsLinearLayout.layoutParams.apply {
                        height = it.animatedValue as Int
                    }
                }
            }
        }

        binding.bindPurposeButton(model, onPurposeClickListener)

        var tariffMargin: ValueAnimator? = null
        var tariffAlpha: ValueAnimator? = null
        var scaleX: ObjectAnimator? = null
        var scaleY: ObjectAnimator? = null

        // The text margin moves back only when it currently equals the selected margin, which is
        // the shifted state that animateExpand leaves for cards that cannot be selected.
        val selectedMargin = binding.tariffTextView.context.resources.getDimensionPixelSize(
            Dimens.e
        )
        if (model.canBeSelected()) {
            val value = (binding.tariffTextView.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.marginStart
                ?: 0

            if (value == selectedMargin) {
                val normal = binding.tariffTextView.context.resources
                    .getDimensionPixelSize(Dimens.f)

                // The set below applies its 300 ms duration to every child animator, including the
                // 50 ms ones here, while this startDelay still delays the margin change.
                tariffMargin = ValueAnimator.ofInt(selectedMargin, normal).apply {
                    startDelay = 50
                    addUpdateListener {
                        binding.tariffTextView.layoutParams =
                            (binding.tariffTextView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                marginStart = it.animatedValue as Int
                            }
                    }
                }
                tariffAlpha = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 50
                    addUpdateListener { binding.thirdIcon.alpha = it.animatedValue as Float }
                }
                scaleX = ObjectAnimator.ofFloat(binding.thirdIcon, View.SCALE_X, 0f, 1f).apply {
                    duration = 50
                }
                scaleY = ObjectAnimator.ofFloat(binding.thirdIcon, View.SCALE_Y, 0f, 1f).apply {
                    duration = 50
                }
            }
        }

        // The foreground set here stays for the whole collapse and is cleared in onAnimationEnd.
        binding.root.setForegroundResource(DrawableRes.v)

        AnimatorSet().apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // The views are cleared and collapsed only after their heights reach 0. A
                // cancelled set runs none of this and leaves the views at their mid-animation
                // sizes.
                override fun onAnimationEnd(animation: Animator) {
                    binding.clearTariffOptions()
                    binding.clearConditions()
                    binding.optionsFlexboxLayout.collapseHeight()
                    binding.conditionsLinearLayout.collapseHeight()
                    binding.root.foreground = null
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            playTogether(
                listOfNotNull(
                    imageAnimator, heightTitleAnimator, tagsAnimator, infoAnimator,
                    tariffMargin, tariffAlpha, scaleX, scaleY
                )
            )
            start()
        }
    }

    /**
     * Returns true only when the tariff was seen before and its eta now differs. Every call stores
     * the current eta, so a change is reported once. For example, with eta values 5, 5, 7, 7 the
     * calls give false, false, true, false.
     */
    fun hasSelectionChanged(tariff: TariffCombo): Boolean {
        return if (selectionByTariff.containsKey(tariff.tariffId) &&
            selectionByTariff[tariff.tariffId] != tariff.eta
        ) {
            selectionByTariff[tariff.tariffId] = tariff.eta
            true
        } else {
            selectionByTariff[tariff.tariffId] = tariff.eta
            false
        }
    }

    /**
     * Works like hasSelectionChanged but tracks price. The first bind of a tariff always returns
     * false.
     */
    fun hasOptionsChanged(tariff: TariffCombo): Boolean {
        return if (optionsByTariff.containsKey(tariff.tariffId) &&
            optionsByTariff[tariff.tariffId] != tariff.price
        ) {
            optionsByTariff[tariff.tariffId] = tariff.price
            true
        } else {
            optionsByTariff[tariff.tariffId] = tariff.price
            false
        }
    }

    /**
     * Rebinds the row at selectedPosition. The unselected or selected look is then applied from
     * the model's isSelected flag.
     */
    fun notifySelectedChanged() {
        notifyItemChanged(selectedPosition)
    }

    /**
     * onCreateViewHolder maps this ordinal back with fromOrdinal, so the two must use the same
     * enum order.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    /**
     * Any other holder type is ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind(position)
            is TariffComboViewHolder -> holder.bind(position)
        }
    }

    /**
     * Each view type inflates its own binding. A TITLE holder is only ever bound to title items,
     * and a combo holder only to TariffCombo items.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (TariffItem.TariffItemType.fromOrdinal(viewType)) {
            TariffItem.TariffItemType.TITLE -> {
                val binding = ItemTariffTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TitleViewHolder(binding)
            }

            TariffItem.TariffItemType.TARIFF_COMBO -> {
                val binding = FlexTariffBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TariffComboViewHolder(binding)
            }
        }
    }

    inner class TitleViewHolder(
        private val binding: ItemTariffTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // The cast relies on the item type that chose this holder in onCreateViewHolder.
            val item = getItem(position) as TariffItem.TitleItem
            binding.titleText.text = item.title
        }
    }

    inner class TariffComboViewHolder(
        val binding: FlexTariffBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Uses the same foreground that animateSelection applies while it collapses a card.
         */
        private fun applyDefaultBackground() {
            binding.root.setForegroundResource(DrawableRes.v)
        }

        private fun smoothScrollTo(position: Int) {
            // Does nothing unless the card's direct parent is a RecyclerView.
            val recyclerView = binding.root.parent as? RecyclerView ?: return
            recyclerView.smoothScrollToCenter(position = position, duration = 300L)
        }

        /**
         * The listener captures the position given at bind time, and each rebind replaces it.
         * selectedPosition changes only at the end, because findSelectedHolder and the collapse of
         * the old card both need the old value.
         */
        private fun bindClickListener(model: TariffCombo, position: Int) {
            binding.root.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // Ignore clicks that follow the previous one within 400 ms
                if (now - clickThrottle.millis <= 400L) return@setOnClickListener
                clickThrottle.millis = now

                // A click on the card that is already selected is passed to the double-click
                // callback and does not reselect it.
                if (selectedPosition == position) {
                    tariffDoubleClickCallback(model)
                    return@setOnClickListener
                }

                tariffSelectedCallback(model)
                (currentList.getOrNull(selectedPosition) as? TariffCombo)?.isSelected = false
                model.isSelected = true

                binding.setSelectedState(true)
                animateExpand(model)

                // If no holder is found (nothing was selected, this card itself, or the old card
                // is not laid out), the old row is rebound instead. It then takes the unselected
                // branch of bindSelection without animation, because its isSelected flag is
                // already false.
                findSelectedHolder(position)?.apply {
                    binding.setSelectedState(false)
                    (getItem(selectedPosition) as? TariffCombo)?.let { animateSelection(this, it) }
                } ?: notifyItemChanged(selectedPosition)

                smoothScrollTo(position)

                selectedPosition = position
            }
        }

        /**
         * A selected model gets the fully expanded look at once, with no animation: 1.25× image,
         * wrap-content options and conditions, and the promo title when it applies. An unselected
         * model is cleared and collapsed to the base image size.
         */
        private fun bindSelection(model: TariffCombo, position: Int) {
            if (model.isSelected) {
                // Binding a selected row also records its position, so selection survives
                // recycling and list updates.
                selectedPosition = position
                applyBackground(model)
                binding.bindOptions(model, optionSelectedCallback)
                binding.bindConditions(model, conditionClickCallback)
                binding.tariffImageView.setSizeFromDimens(Dimens.d, Dimens.c, 1.25f)
                binding.optionsFlexboxLayout.setWrapContentHeight()
                binding.conditionsLinearLayout.setWrapContentHeight()
                binding.conditionsLinearLayout.isVisible = true

                if (model.isPromoApplicable()) {
                    binding.showPromoTitle()
                } else {
                    binding.hidePromoTitle()
                }

                // Posting delays the callback until after the current layout pass, so the root
                // view is in place when it runs.
                binding.root.post { selectedTariffReadyCallback(binding.root, model) }
                return
            }

            applyDefaultBackground()
            binding.clearTariffOptions()
            binding.clearConditions()
            binding.optionsFlexboxLayout.collapseHeight()
            binding.conditionsLinearLayout.collapseHeight()
            binding.tariffImageView.setSizeFromDimens(widthDimen = Dimens.d, heightDimen = Dimens.c)
            binding.hidePromoTitle()
        }

        private fun applyBackground(model: TariffCombo) {
            // The selected foreground depends on whether any condition carries the flag that
            // hasConditionWithFlag checks.
            val background = if (!model.hasConditionWithFlag()) {
                DrawableRes.q
            } else {
                DrawableRes.r
            }
            binding.root.setForegroundResource(background)
        }

        /**
         * The image grows from the base size to 1.25×; a 40 px base ends at 50 px. Options and
         * conditions are bound before they are measured, so their measured heights include the new
         * content.
         */
        private  fun animateExpand(model: TariffCombo) {
            val resources = binding.root.context.resources

            val startImageWidth = resources.getDimensionPixelSize(Dimens.d)
            val endImageWidth = (startImageWidth * 1.25f).toInt()

            val startImageHeight = resources.getDimensionPixelSize(Dimens.c)
            val endImageHeight = (startImageHeight * 1.25f).toInt()

            val imageAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    val imgFraction = it.animatedValue as Float
                    val imgDelta = endImageWidth - startImageWidth
                    val imgDeltaHeight = endImageHeight - startImageHeight
                    binding.tariffImageView.layoutParams = binding.tariffImageView.layoutParams.apply {
                        width = (startImageWidth + imgDelta * imgFraction).toInt()
                        height = (startImageHeight + imgDeltaHeight * imgFraction).toInt()
                    }
                }
            }

            var heightTitleAnimator: ValueAnimator? = null
            if (model.isPromoApplicable()) {
                // Measuring with both specs UNSPECIFIED gives the title's natural height. An
                // animator is made only when that differs from the current height.
                binding.promoTitleTextView.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                if (binding.promoTitleTextView.height != binding.promoTitleTextView.measuredHeight) {
                    heightTitleAnimator = ValueAnimator.ofInt(
                        binding.promoTitleTextView.height,
                        binding.promoTitleTextView.measuredHeight
                    ).apply {
                        addUpdateListener {
                            binding.promoTitleTextView.layoutParams = binding.promoTitleTextView.layoutParams.apply {
                                height = it.animatedValue as Int
                            }
                        }
                    }
                }
            }

            binding.bindOptions(model, optionSelectedCallback)
            // The width is fixed at the current width so the tags wrap as they will in layout. The
            // height is left open to get the full height the animation ends at.
            binding.optionsFlexboxLayout.measure(
                View.MeasureSpec.makeMeasureSpec(binding.optionsFlexboxLayout.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED
            )
            val tagsAnimator = ValueAnimator.ofInt(0, binding.optionsFlexboxLayout.measuredHeight).apply {
                addUpdateListener {
                    binding.optionsFlexboxLayout.layoutParams.height = it.animatedValue as Int
                    binding.optionsFlexboxLayout.requestLayout()
                }
            }

            binding.bindConditions(model, conditionClickCallback)
            var infoAnimator: ValueAnimator? = null
            // Conditions are always bound, but they are animated only when the model has some; an
            // empty or null list leaves them unanimated.
            if (!model.conditions.isNullOrEmpty()) {
                binding.conditionsLinearLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(binding.conditionsLinearLayout.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED
                )
                infoAnimator = ValueAnimator.ofInt(0, binding.conditionsLinearLayout.measuredHeight).apply {
                    addUpdateListener {
                        binding.conditionsLinearLayout.layoutParams = binding.conditionsLinearLayout.layoutParams.apply {
                            height = it.animatedValue as Int
                        }
                    }
                }
            }

            binding.bindPurposeButton(model, onPurposeClickListener)

            var tariffMargin: ValueAnimator? = null
            var tariffAlpha: ValueAnimator? = null
            var scaleX: ObjectAnimator? = null
            var scaleY: ObjectAnimator? = null

            val normal = binding.tariffTextView.context.resources.getDimensionPixelSize(
                Dimens.f
            )
            // For a card that cannot be selected, when its margin is still normal, the text shifts
            // to the other margin and the icon fades and shrinks from 1 to 0. animateSelection
            // reverses this.
            if (!model.canBeSelected()) {
                val value = (binding.tariffTextView.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.marginStart
                    ?: 0

                if (value == normal) {
                    val targetValue = binding.tariffTextView.context.resources
                        .getDimensionPixelSize(Dimens.e)

                    tariffMargin = ValueAnimator.ofInt(normal, targetValue).apply {
                        startDelay = 50
                        addUpdateListener {
                            binding.tariffTextView.layoutParams =
                                (binding.tariffTextView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    marginStart = it.animatedValue as Int
                                }
                        }
                    }
                    tariffAlpha = ValueAnimator.ofFloat(1f, 0f).apply {
                        duration = 50
                        addUpdateListener { binding.thirdIcon.alpha = it.animatedValue as Float }
                    }
                    scaleX = ObjectAnimator.ofFloat(binding.thirdIcon, View.SCALE_X, 1f, .0f).apply {
                        duration = 50
                    }
                    scaleY = ObjectAnimator.ofFloat(binding.thirdIcon, View.SCALE_Y, 1f, .0f).apply {
                        duration = 50
                    }
                }
            }

            binding.root.setForegroundResource(DrawableRes.u)

            // The cast relies on the foreground just set being a GradientDrawable. Its stroke
            // width grows from 0 to 3 dp in the theme color for the model's display style.
            val d = binding.root.foreground as GradientDrawable
            val gradientAnimator = ValueAnimator.ofInt(0, 3.dpToPx(binding.root.context)).apply {
                val color = binding.root.getViewThemeColor(model.getDisplayStyle())
                addUpdateListener {
                    d.setStroke(it.animatedValue as Int, color)
                }
            }

            AnimatorSet().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // The ready callback fires only on a normal end. onAnimationCancel does
                    // nothing, so a cancelled expand never reports ready.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.root.post { selectedTariffReadyCallback(binding.root, model) }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                duration = 300
                playTogether(
                    listOfNotNull(
                        imageAnimator, heightTitleAnimator, tagsAnimator, infoAnimator,
                        tariffMargin, tariffAlpha, scaleX, scaleY, gradientAnimator
                    )
                )
                start()
            }
        }

        /**
         * Returns null when nothing is selected or the selected card is this one. Otherwise it
         * returns the holder at selectedPosition if it is currently laid out as a combo card.
         */
        private fun findSelectedHolder(currentPosition: Int): TariffComboViewHolder? {
            return if (selectedPosition == -1 || selectedPosition == currentPosition)
                null
            else (binding.root.parent as? RecyclerView)
                ?.findViewHolderForAdapterPosition(selectedPosition) as? TariffComboViewHolder
        }

        /**
         * Each bind calls hasSelectionChanged and hasOptionsChanged once, and each call updates
         * its map. A second call for the same model in the same bind would report no change.
         */
        fun bind(position: Int) {
            val model = getItem(position) as TariffCombo
            val isRepeat = hasSelectionChanged(model)

            binding.bindEta(model, isRepeat)
            binding.bindSeatCount(model)
            binding.bindPurposeButton(model, onPurposeClickListener)
            binding.bindPrice(model, hasOptionsChanged(model))
            binding.bindTariffIcon(model)
            binding.setSelectedState(model.isSelected)

            // Selection is applied after the common fields, so its layout changes override the
            // defaults that setSelectedState applies.
            bindSelection(model, position)
            bindClickListener(model, position)
        }
    }

    class TariffDiffCallback : DiffUtil.ItemCallback<TariffItem>() {
        /**
         * Cards count as the same item when both tariffId and comboId match, and title rows when
         * their titles match. A card and a title are never the same.
         */
        override fun areItemsTheSame(oldItem: TariffItem, newItem: TariffItem): Boolean {
            return when {
                oldItem is TariffCombo && newItem is TariffCombo ->
                    oldItem.tariffId == newItem.tariffId &&
                        oldItem.comboId == newItem.comboId

                oldItem is TitleItem && newItem is TitleItem ->
                    oldItem.title == newItem.title

                else -> false
            }
        }

        /**
         * Contents are compared with equals, so only the fields that equality covers trigger a
         * rebind.
         */
        override fun areContentsTheSame(oldItem: TariffItem, newItem: TariffItem): Boolean {
            return when {
                oldItem is TariffCombo && newItem is TariffCombo ->
                    oldItem == newItem

                oldItem is TitleItem && newItem is TitleItem ->
                    oldItem == newItem

                else -> false
            }
        }
    }
}
