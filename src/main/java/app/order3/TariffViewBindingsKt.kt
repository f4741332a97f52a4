/*
 * Renders one tariff row from a TariffCombo by writing its fields into the views of a
 * FlexTariffBinding. Each bind function handles one area of the row: conditions, ETA and duration,
 * the selection icon, the price with surge and promo markers, the purpose button, the seat count
 * and the option chips. The conditions and options functions empty their container before adding
 * new child views, so binding the same row again replaces the old children instead of adding to
 * them. The animateChanges flags choose between an animated text change and a direct text
 * assignment. The callbacks passed in are only called from click listeners, and each receives the
 * item that was tapped.
 */
package app.order3

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams
import app.fragment.transition.animateText
import app.fragment.transition.setOnDebouncedClickListener
import app.fragment.transition.dpToPx
import app.fragment.transition.loadImageModel
import app.fragment.transition.setBackgroundTint
import app.fragment.transition.setHtmlText
import app.fragment.transition.setImageTint
import app.fragment.transition.setMargins
import app.fragment.transition.setTextColorRes
import app.fragment.transition.setWrapContentHeight
import app.resources.Address3Ids
import app.resources.ColorRes
import app.resources.Dimens
import app.resources.DrawableRes
import app.resources.ThemeIds
import app.ui.binding.ConditionItemBinding
import app.ui.binding.FlexTariffBinding
import com.google.android.flexbox.FlexboxLayout
import tariff.ConditionType
import tariff2.ConditionModel
import tariff2.TariffItem.TariffCombo
import tariff2.TariffOptionModel

/**
 * Zeroes the padding as well, so a row with no conditions takes up no space; bindConditions always
 * calls this first.
 */
fun FlexTariffBinding.clearConditions() {
    conditionsLinearLayout.removeAllViews()
    conditionsLinearLayout.setPadding(0, 0, 0, 0)
}

fun FlexTariffBinding.clearTariffOptions() {
    optionsFlexboxLayout.removeAllViews()
}

/**
 * Keeps the view in the layout with zero height; showPromoTitle brings it back by restoring
 * wrap-content height.
 */
fun FlexTariffBinding.hidePromoTitle() {
    promoTitleTextView.updateLayoutParams {
        height = 0
    }
}

fun FlexTariffBinding.bindConditions(
    tariffCombo: TariffCombo,
    conditionClickCallback: (ConditionModel) -> Unit
) {
    clearConditions()
    // Padding and the tinted background are added only when there is at least one condition; a
    // null or empty list leaves the cleared, zero-padded container.
    if (!tariffCombo.conditions.isNullOrEmpty()) {
        conditionsLinearLayout.setPadding(
            12.dpToPx(root.context),
            6.dpToPx(root.context),
            12.dpToPx(root.context),
            6.dpToPx(root.context)
        )
        conditionsLinearLayout.setBackgroundResource(DrawableRes.k)
        conditionsLinearLayout.setBackgroundTint(tariffCombo.getSubtitleStyle())
    }

    tariffCombo.conditions?.forEach { condition ->
        val (icon, color) = when (condition.conditionType) {
            ConditionType.Conflict -> DrawableRes.m0 to ColorRes.s
            ConditionType.Suggestion -> DrawableRes.X0 to ColorRes.k
            else -> DrawableRes.X0 to ColorRes.m
        }
        val binding = ConditionItemBinding.inflate(
            LayoutInflater.from(conditionsLinearLayout.context)
        )
        binding.messageTextView.setHtmlText(condition.message)
        binding.iconImageView.setImageResource(icon)
        binding.iconImageView.setImageTint(color)
        // Each row's listener captures its own condition, so the callback receives the condition
        // that was tapped.
        binding.root.setOnDebouncedClickListener {
            conditionClickCallback.invoke(condition)
        }
        conditionsLinearLayout.addView(binding.root)
    }
}

fun FlexTariffBinding.bindEta(
    tariffCombo: TariffCombo,
    animateChanges: Boolean
) {
    tariffImageView.loadImageModel(tariffCombo.imageModel)
    tariffTextView.text = tariffCombo.name

    // For example, a duration of "25 min" with no preorder time shows both the duration and its
    // dot, while a blank duration or a chosen preorder time hides both.
    val showTitle = !tariffCombo.duration.isNullOrBlank() && !tariffCombo.isPreorderTimeChosen

    durationTextView.visibility = if (showTitle) View.VISIBLE else View.GONE
    durationDotView.visibility = if (showTitle) View.VISIBLE else View.GONE

    val preorderTimeChosen = tariffCombo.isPreorderTimeChosen
    // With a preorder time the ETA is a fixed string with no argument; otherwise the string is
    // formatted with tariffCombo.eta.
    val eta = if (preorderTimeChosen) {
        root.context.getString(Address3Ids.Y1)
    } else {
        root.context.getString(Address3Ids.q0, tariffCombo.eta)
    }
    // The duration is emptied when a preorder time is chosen, so the hidden view holds no earlier
    // text.
    val duration = if (preorderTimeChosen) {
        ""
    } else {
        tariffCombo.duration ?: ""
    }

    if (animateChanges) {
        etaTextView.animateText(eta)
        durationTextView.animateText(duration)
    } else {
        etaTextView.text = eta
        durationTextView.text = duration
    }
}

fun FlexTariffBinding.bindTariffIcon(tariffCombo: TariffCombo) {
    val icon = tariffCombo.minCondition
    val isSelectable = tariffCombo.canBeSelected()

    // Only the start margin depends on selectability; the current top margin is passed back
    // unchanged.
    val marginStart = if (isSelectable) {
        root.context.resources.getDimensionPixelSize(Dimens.f)
    } else {
        root.context.resources.getDimensionPixelSize(Dimens.e)
    }
    tariffTextView.setMargins(marginStart, tariffTextView.marginTop)

    // Alpha and scale are both set to 0 to hide the icon while it keeps its place in the layout.
    // The icon shows only for a tariff that is selectable but not selected: selectable true and
    // isSelected false give 1f.
    val alpha = if (isSelectable && !tariffCombo.isSelected) 1f else 0f

    thirdIcon.alpha = alpha
    thirdIcon.scaleX = alpha
    thirdIcon.scaleY = alpha

    // The image changes only when minCondition and its iconRes are both non-null, and the tint is
    // applied only when iconTintRes is non-null.
    icon?.iconRes?.let { drawableRes ->
        thirdIcon.setImageResource(drawableRes)
        icon.iconTintRes?.let { colorRes ->
            thirdIcon.setImageTint(colorRes)
        }
    }
}

fun FlexTariffBinding.bindPrice(
    tariffCombo: TariffCombo,
    animateChanges: Boolean
) {
    if (!tariffCombo.beforeDiscountPrice.isNullOrBlank()) {
        // The strike-through flag is OR-ed in, so the other paint flags are kept.
        beforeDiscountPriceTextView.paintFlags = beforeDiscountPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        beforeDiscountPriceTextView.visibility = View.VISIBLE
        if (animateChanges) {
            beforeDiscountPriceTextView.animateText(tariffCombo.beforeDiscountPrice)
        } else {
            beforeDiscountPriceTextView.text = tariffCombo.beforeDiscountPrice
        }
    } else {
        // INVISIBLE rather than GONE keeps the space of the old price reserved, so the layout does
        // not shift.
        beforeDiscountPriceTextView.visibility = View.INVISIBLE
    }

    if (animateChanges) {
        priceTextView.animateText(tariffCombo.price)
    } else {
        priceTextView.text = tariffCombo.price
    }

    // Sets the price text color after the text: color f when there is a surge, otherwise color i.
    bindSurgeAndPromo(tariffCombo)
}

fun FlexTariffBinding.bindPurposeButton(
    tariffCombo: TariffCombo,
    onPurposeClickListener: () -> Unit
) {
    val margin = 16.dpToPx(root.context)
    amountText.run {
        isVisible = tariffCombo.isPurposeSelected()
        setOnDebouncedClickListener {
            onPurposeClickListener.invoke()
        }
        // The top margin is 16dp only when options are shown (displayOptions or the companion
        // preselected flag) and at least one optional option exists. For example, displayOptions
        // true with two options gives 16dp, and with no options gives 0.
        val topMargin = when {
            tariffCombo.displayOptions || TariffCombo.preselected ->
                if (tariffCombo.optionalOptions.isEmpty()) 0 else margin

            else -> 0
        }
        // The start, end and bottom values are amountText's current margins, so only the top
        // margin changes.
        setMargins(marginStart, topMargin, marginEnd, marginBottom)
    }
}

fun FlexTariffBinding.bindSeatCount(tariffCombo: TariffCombo) {
    seatCountTextView.isVisible = !tariffCombo.seatsCount.isNullOrBlank()
    seatCountTextView.text = tariffCombo.seatsCount
}

private fun FlexTariffBinding.bindSurgeAndPromo(tariffCombo: TariffCombo) {
    // The surge icon is hidden whenever a promo is present, even if the tariff has a surge.
    surgeImageView.isVisible = tariffCombo.isSurge && tariffCombo.promo == null
    val colorRes = if (tariffCombo.isSurge) ColorRes.f else ColorRes.i
    priceTextView.setTextColorRes(colorRes)
    promoImageView.isVisible = tariffCombo.isPromoApplicable()
}

fun FlexTariffBinding.bindOptions(
    tariffCombo: TariffCombo,
    optionSelectedCallback: (TariffOptionModel) -> Unit
) {
    // Options are rendered when either displayOptions or the companion preselected flag is true;
    // otherwise the chips are removed and the function returns.
    if (!tariffCombo.displayOptions && !TariffCombo.preselected) {
        clearTariffOptions()
        return
    }

    val topMargin = 6.dpToPx(root.context)
    val start = 12.dpToPx(root.context)
    clearTariffOptions()

    // Adds one styled chip per option, in list order, with a 6dp top margin and a 12dp end margin.
    tariffCombo.optionalOptions.forEach { model ->
        val optionView = TextView(
            optionsFlexboxLayout.context, null, 0, ThemeIds.f
        ).apply {
            text = model.name

            val layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, topMargin, start, 0)

            this.layoutParams = layoutParams

            isSelected = model.isSelected
            isEnabled = model.isEnabled
            // Disabled chips are drawn at 40% opacity.
            alpha = if (isEnabled) 1f else 0.4f
            setOnClickListener {
                // Toggles this chip and writes the new state into the model. applyGroupSelection
                // then receives the whole list and may change other options' isEnabled, and the
                // callback runs after that.
                isSelected = isSelected.not()
                model.isSelected = isSelected
                model.applyGroupSelection(tariffCombo.optionalOptions)
                optionSelectedCallback.invoke(model)

                // Refresh enabled state of every option view after the group selection changed
                tariffCombo.optionalOptions.forEachIndexed { index, option ->
                    optionsFlexboxLayout.getChildAt(index).apply {
                        // Child index matches the option index because optionsFlexboxLayout was cleared and
                        // refilled in list order.
                        isEnabled = option.isEnabled
                        alpha = if (isEnabled) 1f else 0.4f
                    }
                }
            }
        }

        optionsFlexboxLayout.addView(optionView)
    }
}

/**
 * Sets the selected state on the ETA, duration and dot views, which lets their state-dependent
 * drawables and colors switch.
 */
fun FlexTariffBinding.setSelectedState(isSelected: Boolean) {
    durationTextView.isSelected = isSelected
    durationDotView.isSelected = isSelected
    etaTextView.isSelected = isSelected
}

fun FlexTariffBinding.bindPromo(tariffCombo: TariffCombo) {
    if (tariffCombo.isPromoApplicable()) {
        showPromoTitle()
    } else {
        hidePromoTitle()
    }
}

fun FlexTariffBinding.showPromoTitle() {
    promoTitleTextView.setWrapContentHeight()
}
