package app.shuttle.compose

import android.content.Context
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import clipping.ClipModifiers
import colors.ColorFactory
import colors.ColorValue
import app.tariff.flow.FlowRegistry
import app.concurrent.e_2
import layout.Address2
import layout.ColumnContent
import layout.ColumnLayouts
import layout.RowContent
import layout.RowLayouts
import layout.RowScopeApi
import layout.SpaceViews
import material.IconViews
import material.TextViews
import app.shuttle.model.ShuttleBadgeModel
import app.shuttle.model.ShuttleLineDetailsModel
import node.UiNode
import painting.PainterResources
import app.resources.DrawableRes
import app.resources.StyleIds
import runtime.ChangeModel
import runtime.ComposerUtilsKt
import runtime.RuntimeChecks
import runtime.UpdateChangedFlagsKt
import shapes.RoundedShapes
import theme.AppTheme
import typography.TextStyleSpec
import units.DpUnits
import units.SpUnits
import utils.ColorParser
import app.fragment.transition.DateBitmapKt
import app.fragment.transition.DebouncedClickKt
import wa.v_2

private fun metaRowRecompose(durationSeconds: Int, distanceMeters: Int, changed: Int, composer: ChangeModel, changed1: Int): Unit {
    // Restarts re-enter with the caller's original flags plus bit 0. Because shouldExecute
    // receives flags and 1, that bit makes the body run instead of being skipped.
    metaRow(durationSeconds, distanceMeters, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1))
    return Unit
}

private fun metaRecompose(iconRes: Int?, color: Long, text: String, modifier: d_2?, textSize: Int, changed: Int, defaults: Int, composer: ChangeModel, changed1: Int): Unit {
    meta(iconRes, color, text, modifier, textSize, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1), defaults)
    return Unit
}

private fun regularPrice(text: String, composer: ChangeModel, changed: Int) {
    val restartComposer = composer.startRestartGroup(-2063603320)
    var flags = changed
    // Zero in these bits means the caller left the question open. changed(text) then records 4 for
    // a new value or 2 for the same one.
    if ((changed and 6) == 0) {
        flags = flags or if (restartComposer.changed(text)) 4 else 2
    }
    // The body is skipped only when text is marked unchanged (2) and bit 0 is clear.
    if (restartComposer.shouldExecute((flags and 3) != 2, flags and 1)) {
        if (v_2.L()) {
            v_2.U(-2063603320, flags, -1, "com.example.main.presentation.shuttle.shared.compose.RegularPrice (ShuttleLineCard.kt:299)")
        }
        val size = SpUnits.sp(18)
        val fontFamily = FlowRegistry.INSTANCE.priceFont()
        val color = AppTheme.INSTANCE.colors(restartComposer, 6).textPrimary()
        val style = TextStyleSpec(color, size, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777180, null)
        TextViews.text(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, restartComposer, flags and 14, 0, 131070)
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        // The lambda captures the caller's original changed value rather than the local flags.
        // Those comparisons have already updated the remembered values, so reusing them on a
        // restart would be stale.
        scope.a({ composer1: ChangeModel, changed1: Int -> regularPriceRecompose(text, changed, composer1, changed1) })
    }
}

private fun regularPriceRecompose(text: String, changed: Int, composer: ChangeModel, changed1: Int): Unit {
    regularPrice(text, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1))
    return Unit
}

private fun rightPriceSection(text: String, discounterText: String?, composer: ChangeModel, changed: Int) {
    val restartComposer = composer.startRestartGroup(124264024)
    var flags = changed
    if ((changed and 6) == 0) {
        flags = flags or if (restartComposer.changed(text)) 4 else 2
    }
    if ((changed and 48) == 0) {
        flags = flags or if (restartComposer.changed(discounterText)) 32 else 16
    }
    if (restartComposer.shouldExecute((flags and 19) != 18, flags and 1)) {
        if (v_2.L()) {
            v_2.U(124264024, flags, -1, "com.example.main.presentation.shuttle.shared.compose.RightPriceSection (ShuttleLineCard.kt:252)")
        }

        // A non-null discounted text switches to the two-line layout. The distinct replace-group
        // keys keep each branch's slots apart when a price gains or loses its discount.
        if (discounterText != null) {
            restartComposer.startReplaceGroup(-312159279)
            // Mask 126 forwards the change bits of both strings without shifting, because
            // discountedPriceColumn takes them in the same order.
            discountedPriceColumn(text, discounterText, restartComposer, flags and 126)
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(-312035744)
            regularPrice(text, restartComposer, flags and 14)
            restartComposer.endReplaceGroup()
        }

        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.a({ composer1: ChangeModel, changed1: Int -> rightPriceSectionRecompose(text, discounterText, changed, composer1, changed1) })
    }
}

private fun rightPriceSectionRecompose(text: String, discounterText: String?, changed: Int, composer: ChangeModel, changed1: Int): Unit {
    rightPriceSection(text, discounterText, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1))
    return Unit
}

private fun summaryRow(summary: String, composer: ChangeModel, changed: Int) {
    val restartComposer = composer.startRestartGroup(1328946273)
    var flags = changed
    if ((changed and 6) == 0) {
        flags = flags or if (restartComposer.changed(summary)) 4 else 2
    }
    if (restartComposer.shouldExecute((flags and 3) != 2, flags and 1)) {
        if (v_2.L()) {
            v_2.U(1328946273, flags, -1, "com.example.main.presentation.shuttle.shared.compose.SummaryRow (ShuttleLineCard.kt:112)")
        }
        val horizontalArrangement = Address2.INSTANCE.spacedBy(DpUnits.dp(18f))
        val modifier = d_2.a_5
        val alignment = e_2.a.i()
        val rowMeasurePolicy = RowLayouts.rowPolicy(horizontalArrangement, alignment, restartComposer, 54)
        val currentCompositeKeyHash = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap = restartComposer.currentLocals()
        val materialized = androidx.compose.ui.c_2.e(restartComposer, modifier)
        val factory = UiNode.factory
        val constructor = factory.constructorFunction()
        // The applier check comes before any node work. A composer without an applier fails
        // through invalidApplier instead of emitting a node.
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        // When inserting, a new node is created. Otherwise the node already at this position is
        // reused, and the updater below sets only what changed.
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val composer2 = ComposerUtilsKt.updaterOf(restartComposer)
        val setMeasurePolicy = factory.setMeasurePolicy()
        ComposerUtilsKt.set(composer2, rowMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = factory.setLocals()
        ComposerUtilsKt.set(composer2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = factory.setKeyHash()
        // The key hash is applied to the node only on insert or when it differs from the
        // remembered one. This avoids a redundant update on every recomposition.
        if (composer2.inserting() || composer2.rememberedValue() != currentCompositeKeyHash) {
            composer2.updateRememberedValue(currentCompositeKeyHash)
            composer2.applyWith(currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposerUtilsKt.set(composer2, materialized, factory.setModifier())
        val rowScope = RowContent.INSTANCE
        val color = AppTheme.INSTANCE.colors(restartComposer, 6).textAccent()
        // The shift moves summary's change bits from bits 1-3 into meta's text slot at bits 7-9.
        // 24576 tells meta to skip comparing textSize. The low bits stay 0, so meta compares the
        // icon itself. Defaults 8 omits only the modifier, so the 16 sp size is used.
        meta(DrawableRes.summaryIcon, color, summary, null, 16, restartComposer, flags shl 6 and 896 or 24576, 8)
        // This must pair with startReusableNode above. Everything emitted between the two becomes
        // a child of this row.
        restartComposer.endNode()
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.a({ composer1: ChangeModel, changed1: Int -> summaryRowRecompose(summary, changed, composer1, changed1) })
    }
}

private fun summaryRowRecompose(summary: String, changed: Int, composer: ChangeModel, changed1: Int): Unit {
    summaryRow(summary, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1))
    return Unit
}

private fun title(text: String, composer: ChangeModel, changed: Int) {
    val restartComposer = composer.startRestartGroup(1265084537)
    var flags = changed
    if ((changed and 6) == 0) {
        flags = flags or if (restartComposer.changed(text)) 4 else 2
    }
    if (restartComposer.shouldExecute((flags and 3) != 2, flags and 1)) {
        if (v_2.L()) {
            v_2.U(1265084537, flags, -1, "com.example.main.presentation.shuttle.shared.compose.Title (ShuttleLineCard.kt:100)")
        }
        val size = SpUnits.sp(17)
        val fontFamily = FlowRegistry.INSTANCE.titleFont()
        val color = AppTheme.INSTANCE.colors(restartComposer, 6).textPrimary()
        val style = TextStyleSpec(color, size, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777180, null)
        TextViews.text(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, restartComposer, flags and 14, 0, 131070)
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.a({ composer1: ChangeModel, changed1: Int -> titleRecompose(text, changed, composer1, changed1) })
    }
}

private fun titleRecompose(text: String, changed: Int, composer: ChangeModel, changed1: Int): Unit {
    title(text, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1))
    return Unit
}

/**
 * This has no restart group of its own. It returns a label cached in the caller's group, keyed on
 * distanceMeters and the current Context.
 */
private fun rememberDistanceLabel(distanceMeters: Int, composer: ChangeModel, changed: Int): String {
    if (v_2.L()) {
        v_2.U(140682856, changed, -1, "com.example.main.presentation.shuttle.shared.compose.rememberDistanceLabel (ShuttleLineCard.kt:166)")
    }
    val context = composer.consume(AndroidCompositionLocals_androidKt.g()) as Context
    // With bit 8 clear, the caller's bits decide on their own: 4 forces a recompute, 2 or 6 keeps
    // the cached label, and only 0 calls changedInt. A new Context also forces a recompute, so the
    // unit string is read again.
    var invalid = (changed and 14 xor 6) > 4 && composer.changedInt(distanceMeters) || (changed and 6) == 4
    invalid = invalid or composer.changed(context)
    var value: Any? = composer.rememberedValue()
    // The empty sentinel means nothing is cached yet, so the first composition always builds the
    // label.
    if (invalid || value === ChangeModel.Companion.empty()) {
        val string = context.getString(StyleIds.distanceUnit)
        // Negative distances are clamped to zero, and a single space goes before the unit. For
        // example, -5 gives "0 " plus the unit, and 1250 gives "1250 " plus the unit.
        value = maxOf(distanceMeters, 0).toString() + " " + string
        composer.updateRememberedValue(value)
    }
    val str = value as String
    if (v_2.L()) {
        v_2.T()
    }
    return str
}

private fun badgesRow(badges: List<ShuttleBadgeModel>, composer: ChangeModel, changed: Int) {
    val restartComposer = composer.startRestartGroup(172893460)
    var flags = changed
    if ((changed and 6) == 0) {
        flags = flags or if (restartComposer.changedInstance(badges)) 4 else 2
    }
    if (restartComposer.shouldExecute((flags and 3) != 2, flags and 1)) {
        if (v_2.L()) {
            v_2.U(172893460, flags, -1, "com.example.main.presentation.shuttle.shared.compose.BadgesRow (ShuttleLineCard.kt:212)")
        }
        val horizontalArrangement = Address2.INSTANCE.spacedBy(DpUnits.dp(8f))
        val modifier = d_2.a_5
        val alignment = e_2.a.l()
        val rowMeasurePolicy = RowLayouts.rowPolicy(horizontalArrangement, alignment, restartComposer, 6)
        val currentCompositeKeyHash = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap = restartComposer.currentLocals()
        val materialized = androidx.compose.ui.c_2.e(restartComposer, modifier)
        val factory = UiNode.factory
        val constructor = factory.constructorFunction()
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val composer2 = ComposerUtilsKt.updaterOf(restartComposer)
        val setMeasurePolicy = factory.setMeasurePolicy()
        ComposerUtilsKt.set(composer2, rowMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = factory.setLocals()
        ComposerUtilsKt.set(composer2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = factory.setKeyHash()
        if (composer2.inserting() || composer2.rememberedValue() != currentCompositeKeyHash) {
            composer2.updateRememberedValue(currentCompositeKeyHash)
            composer2.applyWith(currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposerUtilsKt.set(composer2, materialized, factory.setModifier())
        val rowScope = RowContent.INSTANCE
        restartComposer.startReplaceGroup(-56043997)
        // Each badge receives 0 as its flags, so drawBadge compares its own colors and text on
        // every pass.
        for (badgeModel in badges) {
            val backgroundColor = badgeModel.backgroundColor
            val textColor = badgeModel.textColor
            drawBadge(backgroundColor, badgeModel.text, textColor, restartComposer, 0)
        }
        restartComposer.endReplaceGroup()

        restartComposer.endNode()
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.a({ composer1: ChangeModel, changed1: Int -> badgesRowRecompose(badges, changed, composer1, changed1) })
    }
}

private fun badgesRowRecompose(badges: List<ShuttleBadgeModel>, changed: Int, composer: ChangeModel, changed1: Int): Unit {
    badgesRow(badges, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1))
    return Unit
}

private fun descriptionRow(lineId: String, composer: ChangeModel, changed: Int) {
    val restartComposer = composer.startRestartGroup(-2143013577)
    var flags = changed
    if ((changed and 6) == 0) {
        flags = flags or if (restartComposer.changed(lineId)) 4 else 2
    }
    if (restartComposer.shouldExecute((flags and 3) != 2, flags and 1)) {
        if (v_2.L()) {
            v_2.U(-2143013577, flags, -1, "com.example.main.presentation.shuttle.shared.compose.DescriptionRow (ShuttleLineCard.kt:127)")
        }
        val horizontalArrangement = Address2.INSTANCE.spacedBy(DpUnits.dp(18f))
        val modifier = d_2.a_5
        val alignment = e_2.a.i()
        val rowMeasurePolicy = RowLayouts.rowPolicy(horizontalArrangement, alignment, restartComposer, 54)
        val currentCompositeKeyHash = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap = restartComposer.currentLocals()
        val materialized = androidx.compose.ui.c_2.e(restartComposer, modifier)
        val factory = UiNode.factory
        val constructor = factory.constructorFunction()
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val composer2 = ComposerUtilsKt.updaterOf(restartComposer)
        val setMeasurePolicy = factory.setMeasurePolicy()
        ComposerUtilsKt.set(composer2, rowMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = factory.setLocals()
        ComposerUtilsKt.set(composer2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = factory.setKeyHash()
        if (composer2.inserting() || composer2.rememberedValue() != currentCompositeKeyHash) {
            composer2.updateRememberedValue(currentCompositeKeyHash)
            composer2.applyWith(currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposerUtilsKt.set(composer2, materialized, factory.setModifier())
        val rowScope = RowContent.INSTANCE
        // 24582 is 24576 plus 6. The extra 6 in the low bits makes meta skip comparing the null
        // icon as well as textSize. Defaults 8 keeps the 14 sp size as passed.
        meta(null, AppTheme.INSTANCE.colors(restartComposer, 6).textPrimary(), lineId, null, 14, restartComposer, flags shl 6 and 896 or 24582, 8)
        restartComposer.endNode()
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.a({ composer1: ChangeModel, changed1: Int -> descriptionRowRecompose(lineId, changed, composer1, changed1) })
    }
}

private fun descriptionRowRecompose(lineId: String, changed: Int, composer: ChangeModel, changed1: Int): Unit {
    descriptionRow(lineId, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1))
    return Unit
}

/**
 * Two-line price block. discounterText is shown first, at 18 sp next to the discount icon. text is
 * shown smaller beneath it.
 */
private fun discountedPriceColumn(text: String, discounterText: String, composer: ChangeModel, changed: Int) {
    val restartComposer = composer.startRestartGroup(1188874815)
    // The same comparison rules written as expressions: bits 1-3 describe text and bits 4-6
    // describe discounterText.
    var flags = if ((changed and 6) == 0) changed or if (restartComposer.changed(text)) 4 else 2 else changed
    flags = if ((changed and 48) == 0) flags or if (restartComposer.changed(discounterText)) 32 else 16 else flags
    if (restartComposer.shouldExecute((flags and 19) != 18, flags and 1)) {
        if (v_2.L()) {
            v_2.U(1188874815, flags, -1, "com.example.main.presentation.shuttle.shared.compose.DiscountedPriceColumn (ShuttleLineCard.kt:267)")
        }
        val modifier = d_2.a_5
        val alignment = e_2.a.j()
        val columnMeasurePolicy = ColumnLayouts.columnPolicy(Address2.INSTANCE.top(), alignment, restartComposer, 48)
        val currentCompositeKeyHash = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap = restartComposer.currentLocals()
        val materialized = androidx.compose.ui.c_2.e(restartComposer, modifier)
        val factory = UiNode.factory
        val constructor = factory.constructorFunction()
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val composer2 = ComposerUtilsKt.updaterOf(restartComposer)
        val setMeasurePolicy = factory.setMeasurePolicy()
        ComposerUtilsKt.set(composer2, columnMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = factory.setLocals()
        ComposerUtilsKt.set(composer2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = factory.setKeyHash()
        if (composer2.inserting() || composer2.rememberedValue() != currentCompositeKeyHash) {
            composer2.updateRememberedValue(currentCompositeKeyHash)
            composer2.applyWith(currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposerUtilsKt.set(composer2, materialized, factory.setModifier())
        val columnScope = ColumnContent.INSTANCE
        val alignment2 = e_2.a.i()
        val rowMeasurePolicy = RowLayouts.rowPolicy(Address2.INSTANCE.start(), alignment2, restartComposer, 48)
        val currentCompositeKeyHash2 = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap2 = restartComposer.currentLocals()
        val materialized2 = androidx.compose.ui.c_2.e(restartComposer, modifier)
        val constructor2 = factory.constructorFunction()
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor2)
        } else {
            restartComposer.useNode()
        }
        val composer22 = ComposerUtilsKt.updaterOf(restartComposer)
        ComposerUtilsKt.set(composer22, rowMeasurePolicy, factory.setMeasurePolicy())
        ComposerUtilsKt.set(composer22, currentCompositionLocalMap2, factory.setLocals())
        val setCompositeKeyHash2 = factory.setKeyHash()
        if (composer22.inserting() || composer22.rememberedValue() != currentCompositeKeyHash2) {
            composer22.updateRememberedValue(currentCompositeKeyHash2)
            composer22.applyWith(currentCompositeKeyHash2, setCompositeKeyHash2)
        }
        ComposerUtilsKt.set(composer22, materialized2, factory.setModifier())
        val rowScope = RowContent.INSTANCE
        IconViews.icon(
            PainterResources.painter(
                DrawableRes.discountIcon,
                restartComposer,
                0
            ), null, null, ColorFactory.fromArgb(4280468830L), restartComposer, 3120, 4
        )
        SpaceViews.spacer(z_2.v(modifier, DpUnits.dp(6f)), restartComposer, 6)
        val size = SpUnits.sp(18)
        val fontFamily = FlowRegistry.INSTANCE.priceFont()
        val color = AppTheme.INSTANCE.colors(restartComposer, 6).textPrimary()
        val discountedStyle = TextStyleSpec(color, size, null, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777180, null)
        // Bits 4-6 carry the change state of discounterText. Shifting them by 3 puts them in the
        // first-parameter slot of TextViews.text.
        TextViews.text(discounterText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, discountedStyle, restartComposer, flags shr 3 and 14, 0, 131070)
        // This endNode closes the inner row that holds the icon and the discounted price. The next
        // endNode closes the column, so the original price sits under that row.
        restartComposer.endNode()
        val size2 = SpUnits.sp(14)
        val fontFamily2 = FlowRegistry.INSTANCE.captionFont()
        val color2 = AppTheme.INSTANCE.colors(restartComposer, 6).textPrimary()
        val textDecoration = dd.k_2.b.b()
        // The original price uses the 14 sp caption font plus a text decoration. This sets it
        // apart from the 18 sp discounted price above it.
        val originalStyle = TextStyleSpec(color2, size2, null, null, null, fontFamily2, null, 0L, null, null, null, 0L, textDecoration, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16773084, null)
        TextViews.text(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, originalStyle, restartComposer, flags and 14, 0, 131070)
        restartComposer.endNode()
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.a({ composer1: ChangeModel, changed1: Int -> discountedPriceColumnRecompose(text, discounterText, changed, composer1, changed1) })
    }
}

private fun discountedPriceColumnRecompose(text: String, discounterText: String, changed: Int, composer: ChangeModel, changed1: Int): Unit {
    discountedPriceColumn(text, discounterText, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1))
    return Unit
}

/**
 * One badge pill. Both colors arrive as strings and are parsed on each execution, and the text
 * uses the 14 sp caption font.
 */
private fun drawBadge(backgroundColor: String?, badgeText: String, textColor: String?, composer: ChangeModel, changed: Int) {
    var flags = changed
    val restartComposer = composer.startRestartGroup(-2106920430)
    if ((changed and 6) == 0) {
        flags = (if (restartComposer.changed(backgroundColor)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        flags = flags or if (restartComposer.changed(badgeText)) 32 else 16
    }
    if ((changed and 384) == 0) {
        flags = flags or if (restartComposer.changed(textColor)) 256 else 128
    }
    // 146 means all three parameters are marked unchanged and bit 0 is clear. In that case the
    // badge is skipped.
    if (restartComposer.shouldExecute((flags and 147) != 146, flags and 1)) {
        if (v_2.L()) {
            v_2.U(
                -2106920430,
                flags,
                -1,
                "com.example.main.presentation.shuttle.shared.compose.DrawBadge (ShuttleLineCard.kt:229)"
            )
        }
        // Falls back to fixed colors when the badge colors can't be parsed
        val background = ColorParser.parse(backgroundColor)?.packedValue() ?: ColorFactory.fromArgb(4279673674L)
        val foreground = ColorParser.parse(textColor)?.packedValue() ?: ColorFactory.fromArgb(4294967295L)
        val modifier = u_2.o(
            b_2.d(
                ClipModifiers.clip(d_2.a_5, RoundedShapes.rounded(DpUnits.dp(10f))),
                background,
                null,
                2,
                null
            ),
            DpUnits.dp(12f),
            DpUnits.dp(4f)
        )
        val alignment = e_2.a.i()
        val rowMeasurePolicy = RowLayouts.rowPolicy(Address2.INSTANCE.start(), alignment, restartComposer, 48)
        val currentCompositeKeyHash = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap = restartComposer.currentLocals()
        val materialized = androidx.compose.ui.c_2.e(restartComposer, modifier)
        val factory = UiNode.factory
        val constructor = factory.constructorFunction()
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val composer2 = ComposerUtilsKt.updaterOf(restartComposer)
        val setMeasurePolicy = factory.setMeasurePolicy()
        ComposerUtilsKt.set(composer2, rowMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = factory.setLocals()
        ComposerUtilsKt.set(composer2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = factory.setKeyHash()
        if (composer2.inserting() || composer2.rememberedValue() != currentCompositeKeyHash) {
            composer2.updateRememberedValue(currentCompositeKeyHash)
            composer2.applyWith(currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposerUtilsKt.set(composer2, materialized, factory.setModifier())
        val rowScope = RowContent.INSTANCE
        // The shift and mask move badgeText's bits from bits 4-6 to the first-parameter slot.
        TextViews.text(
            badgeText,
            null,
            foreground,
            null,
            SpUnits.sp(14),
            null,
            null,
            FlowRegistry.INSTANCE.captionFont(),
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            restartComposer,
            flags shr 3 and 14 or 24576,
            0,
            261994
        )

        restartComposer.endNode()
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.a({ composer1: ChangeModel, changed1: Int ->
            drawBadgeRecompose(backgroundColor, badgeText, textColor, changed, composer1, changed1)
        })
    }
}

private fun drawBadgeRecompose(backgroundColor: String?, badgeText: String, textColor: String?, changed: Int, composer: ChangeModel, changed1: Int): Unit {
    drawBadge(backgroundColor, badgeText, textColor, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1))
    return Unit
}

/**
 * Card for one shuttle line. The left column holds the title, optional line id and summary, the
 * duration and distance row, and optional badges. The price sits on the right. Clicks reach
 * onItemClick only through debouncedClick.
 */
fun drawShuttleLineCards(shuttleLineUIModel: ShuttleLineDetailsModel, currency: String, onItemClick: () -> Unit, modifier: d_2?, composer: ChangeModel, changed: Int, defaults: Int) {
    var flags = changed
    val restartComposer = composer.startRestartGroup(1212272312)
    if ((changed and 6) == 0) {
        flags = (if (restartComposer.changed(shuttleLineUIModel)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        flags = flags or if (restartComposer.changed(currency)) 32 else 16
    }
    if ((changed and 384) == 0) {
        flags = flags or if (restartComposer.changedInstance(onItemClick)) 256 else 128
    }
    // Defaults bit 8 marks modifier as omitted. Its flags are then set to 3072 so it is never
    // compared, and the empty modifier is substituted only inside the executing branch.
    val modifierDefaulted = defaults and 8
    var currentModifier = modifier
    if (modifierDefaulted != 0) {
        flags = flags or 3072
    } else if ((changed and 3072) == 0) {
        flags = flags or if (restartComposer.changed(modifier)) 2048 else 1024
    }
    // 1170 is the pattern where all four parameters are marked unchanged and bit 0 is clear. Any
    // other pattern runs the body.
    if (restartComposer.shouldExecute((flags and 1171) != 1170, flags and 1)) {
        if (modifierDefaulted != 0) {
            currentModifier = d_2.a_5
        }
        if (v_2.L()) {
            v_2.U(1212272312, flags, -1, "com.example.main.presentation.shuttle.shared.compose.DrawShuttleLineCards (ShuttleLineCard.kt:44)")
        }
        val shape = RoundedShapes.rounded(DpUnits.dp(10f))
        val background = AppTheme.INSTANCE.colors(restartComposer, 6).cardBackground()
        val cardModifier = u_2.o(
            DebouncedClickKt.debouncedClick(
                b_2.d(ClipModifiers.clip(z_2.h(currentModifier, 0.0f, 1, null), shape), background, null, 2, null),
                false,
                0L,
                false,
                null,
                onItemClick,
                11,
                null
            ),
            DpUnits.dp(16f),
            DpUnits.dp(18f)
        )
        val alignment = e_2.a.l()
        val rowMeasurePolicy = RowLayouts.rowPolicy(Address2.INSTANCE.start(), alignment, restartComposer, 48)
        val currentCompositeKeyHash = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap = restartComposer.currentLocals()
        val materialized = androidx.compose.ui.c_2.e(restartComposer, cardModifier)
        val factory = UiNode.factory
        val constructor = factory.constructorFunction()
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val composer2 = ComposerUtilsKt.updaterOf(restartComposer)
        val setMeasurePolicy = factory.setMeasurePolicy()
        ComposerUtilsKt.set(composer2, rowMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = factory.setLocals()
        ComposerUtilsKt.set(composer2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = factory.setKeyHash()
        if (composer2.inserting() || composer2.rememberedValue() != currentCompositeKeyHash) {
            composer2.updateRememberedValue(currentCompositeKeyHash)
            composer2.applyWith(currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposerUtilsKt.set(composer2, materialized, factory.setModifier())
        val leftModifier = u_2.r(
            RowScopeApi.weight(
                RowContent.INSTANCE,
                d_2.a_5,
                1.0f,
                false,
                2,
                null
            ),
            0.0f,
            0.0f,
            DpUnits.dp(12f),
            0.0f,
            11,
            null
        )
        // Mask 14 forwards the model's change bits. Defaults 0 means leftModifier is used exactly
        // as passed.
        leftSection(shuttleLineUIModel, leftModifier, restartComposer, flags and 14, 0)

        // A price string is the number followed directly by the currency, with no separator. For
        // example, price 450 and currency "EUR" give "450EUR". A null discountedPrice leaves
        // discountedText null, so only the regular price is shown.
        val discountedText = shuttleLineUIModel.discountedPrice?.let { "$it$currency" }
        // These strings are rebuilt on every composition, so 0 is passed and rightPriceSection
        // compares them itself.
        rightPriceSection("${shuttleLineUIModel.price}$currency", discountedText, restartComposer, 0)
        restartComposer.endNode()
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        // The resolved modifier is captured so that a restart passes the same value. Defaults is
        // forwarded too, so an omitted modifier stays omitted.
        val scopeModifier = currentModifier
        scope.a({ composer1: ChangeModel, changed1: Int ->
            drawShuttleLineCardsRecompose(shuttleLineUIModel, currency, onItemClick, scopeModifier, changed, defaults, composer1, changed1)
        })
    }
}

private fun drawShuttleLineCardsRecompose(shuttleLineUIModel: ShuttleLineDetailsModel, currency: String, onItemClick: () -> Unit, modifier: d_2?, changed: Int, defaults: Int, composer: ChangeModel, changed1: Int): Unit {
    drawShuttleLineCards(shuttleLineUIModel, currency, onItemClick, modifier, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1), defaults)
    return Unit
}

/**
 * Left column of the card: title, then optional line id and summary, then the meta row, then
 * badges. Each optional part is preceded by its own 8 dp gap.
 */
private fun leftSection(shuttleLineUIModel: ShuttleLineDetailsModel, modifier: d_2?, composer: ChangeModel, changed: Int, defaults: Int) {
    val restartComposer = composer.startRestartGroup(-1862394543)
    var flags = changed
    if ((changed and 6) == 0) {
        flags = (if (restartComposer.changed(shuttleLineUIModel)) 4 else 2) or changed
    }
    // Defaults bit 2 marks the modifier as omitted. Its bits are set to 48 so it is never
    // compared.
    val modifierDefaulted = defaults and 2
    var currentModifier = modifier
    if (modifierDefaulted != 0) {
        flags = flags or 48
    } else if ((changed and 48) == 0) {
        flags = flags or if (restartComposer.changed(modifier)) 32 else 16
    }
    // 18 means both parameters are marked unchanged and bit 0 is clear.
    if (restartComposer.shouldExecute((flags and 19) != 18, flags and 1)) {
        if (modifierDefaulted != 0) {
            currentModifier = d_2.a_5
        }
        if (v_2.L()) {
            v_2.U(-1862394543, flags, -1, "com.example.main.presentation.shuttle.shared.compose.LeftSection (ShuttleLineCard.kt:76)")
        }
        val verticalArrangement = Address2.INSTANCE.top()
        val alignment = e_2.a.k()
        val columnMeasurePolicy = ColumnLayouts.columnPolicy(verticalArrangement, alignment, restartComposer, 0)
        val currentCompositeKeyHash = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap = restartComposer.currentLocals()
        val materialized = androidx.compose.ui.c_2.e(restartComposer, currentModifier)
        val factory = UiNode.factory
        val constructor = factory.constructorFunction()
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val composer2 = ComposerUtilsKt.updaterOf(restartComposer)
        val setMeasurePolicy = factory.setMeasurePolicy()
        ComposerUtilsKt.set(composer2, columnMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = factory.setLocals()
        ComposerUtilsKt.set(composer2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = factory.setKeyHash()
        if (composer2.inserting() || composer2.rememberedValue() != currentCompositeKeyHash) {
            composer2.updateRememberedValue(currentCompositeKeyHash)
            composer2.applyWith(currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposerUtilsKt.set(composer2, materialized, factory.setModifier())
        val columnScope = ColumnContent.INSTANCE
        title(shuttleLineUIModel.destinationName, restartComposer, 0)
        val lineId = shuttleLineUIModel.lineId
        // The null branch still opens a group, so the endReplaceGroup after the if/else always
        // balances. Its key differs from the non-null branch's key.
        if (lineId == null) {
            restartComposer.startReplaceGroup(-1467339566)
        } else {
            restartComposer.startReplaceGroup(-1467339565)
            // The 8 dp gap is added only together with the line id, so a missing id leaves no
            // extra space under the title.
            SpaceViews.spacer(z_2.i(d_2.a_5, DpUnits.dp(8f)), restartComposer, 6)
            descriptionRow(lineId, restartComposer, 0)
        }
        restartComposer.endReplaceGroup()
        val summary = shuttleLineUIModel.summary
        if (summary == null) {
            restartComposer.startReplaceGroup(-1467200345)
        } else {
            restartComposer.startReplaceGroup(-1467200344)
            SpaceViews.spacer(z_2.i(d_2.a_5, DpUnits.dp(8f)), restartComposer, 6)
            summaryRow(summary, restartComposer, 0)
        }
        restartComposer.endReplaceGroup()
        val modifierCompanion = d_2.a_5
        val spacing = 8f
        SpaceViews.spacer(
            z_2.i(modifierCompanion, DpUnits.dp(spacing)),
            restartComposer,
            6
        )
        // The duration and distance row is always shown, with one 8 dp gap before it.
        metaRow(shuttleLineUIModel.eta, shuttleLineUIModel.distanceMeters, restartComposer, 0)
        val badges = shuttleLineUIModel.badgeList
        // A null list and an empty list both skip the gap and the badge row entirely.
        if (!badges.isNullOrEmpty()) {
            restartComposer.startReplaceGroup(-1466937929)
            SpaceViews.spacer(z_2.i(modifierCompanion, DpUnits.dp(spacing)), restartComposer, 6)
            badgesRow(badges, restartComposer, 0)
        } else {
            restartComposer.startReplaceGroup(-1470286425)
        }
        restartComposer.endReplaceGroup()

        restartComposer.endNode()
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        val scopeModifier = currentModifier
        scope.a({ composer1: ChangeModel, changed1: Int ->
            leftSectionRecompose(
                shuttleLineUIModel,
                scopeModifier,
                changed,
                defaults,
                composer1,
                changed1
            )
        })
    }
}

private fun leftSectionRecompose(shuttleLineUIModel: ShuttleLineDetailsModel, modifier: d_2?, changed: Int, defaults: Int, composer: ChangeModel, changed1: Int): Unit {
    leftSection(shuttleLineUIModel, modifier, composer, UpdateChangedFlagsKt.updateChangedFlags(changed or 1), defaults)
    return Unit
}

/**
 * One icon-and-text item. iconRes may be null, color is a packed Long, and defaults bits 8 and 16
 * omit the modifier and textSize respectively.
 */
private fun meta(iconRes: Int?, color: Long, text: String, modifier: d_2?, textSize: Int, composer: ChangeModel, changed: Int, defaults: Int) {
    var flags = changed
    val restartComposer = composer.startRestartGroup(-1882257596)
    if ((changed and 6) == 0) {
        flags = (if (restartComposer.changed(iconRes)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        flags = flags or if (restartComposer.changedLong(color)) 32 else 16
    }
    if ((changed and 384) == 0) {
        flags = flags or if (restartComposer.changed(text)) 256 else 128
    }
    val modifierDefaulted = defaults and 8
    var currentModifier = modifier
    if (modifierDefaulted != 0) {
        flags = flags or 3072
    } else if ((changed and 3072) == 0) {
        flags = flags or if (restartComposer.changed(modifier)) 2048 else 1024
    }
    // Defaults bit 16 marks textSize as omitted. The value 14 is substituted only inside the
    // executing branch, just as the modifier is.
    val textSizeDefaulted = defaults and 16
    var currentTextSize = textSize
    if (textSizeDefaulted != 0) {
        flags = flags or 24576
    } else if ((changed and 24576) == 0) {
        flags = flags or if (restartComposer.changedInt(textSize)) 16384 else 8192
    }
    // The body is skipped only when all five parameters read as unchanged and bit 0 is clear.
    if (restartComposer.shouldExecute((flags and 9363) != 9362, flags and 1)) {
        if (modifierDefaulted != 0) {
            currentModifier = d_2.a_5
        }
        if (textSizeDefaulted != 0) {
            currentTextSize = 14
        }
        if (v_2.L()) {
            v_2.U(-1882257596, flags, -1, "com.example.main.presentation.shuttle.shared.compose.Meta (ShuttleLineCard.kt:182)")
        }
        val alignment = e_2.a.l()
        val rowMeasurePolicy = RowLayouts.rowPolicy(Address2.INSTANCE.start(), alignment, restartComposer, 48)
        val currentCompositeKeyHash = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap = restartComposer.currentLocals()
        val materialized = androidx.compose.ui.c_2.e(restartComposer, currentModifier)
        val factory = UiNode.factory
        val constructor = factory.constructorFunction()
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val composer2 = ComposerUtilsKt.updaterOf(restartComposer)
        val setMeasurePolicy = factory.setMeasurePolicy()
        ComposerUtilsKt.set(composer2, rowMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = factory.setLocals()
        ComposerUtilsKt.set(composer2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = factory.setKeyHash()
        if (composer2.inserting() || composer2.rememberedValue() != currentCompositeKeyHash) {
            composer2.updateRememberedValue(currentCompositeKeyHash)
            composer2.applyWith(currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposerUtilsKt.set(composer2, materialized, factory.setModifier())
        val rowScope = RowContent.INSTANCE
        // With no icon, an empty group keeps the group sequence the same shape, so toggling
        // iconRes does not shift the text's slots.
        if (iconRes == null) {
            restartComposer.startReplaceGroup(1940101687)
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(1940101688)
            val painter = PainterResources.painter(iconRes, restartComposer, 0)
            val tint = ColorValue.Companion.defaultTint()
            val modifierCompanion = d_2.a_5
            IconViews.icon(
                painter,
                null,
                u_2.r(
                    z_2.q(
                        modifierCompanion,
                        DpUnits.dp(16f)
                    ),
                    0.0f,
                    DpUnits.dp(3f),
                    0.0f,
                    0.0f,
                    13,
                    null
                ),
                tint,
                restartComposer,
                3504,
                0
            )
            SpaceViews.spacer(
                z_2.v(modifierCompanion, DpUnits.dp(6f)),
                restartComposer,
                6
            )
            restartComposer.endReplaceGroup()
        }

        val size = SpUnits.sp(currentTextSize)
        // Line height stays at 20 sp whatever the text size, so rows with 14 sp and 16 sp text
        // share one line height.
        val lineHeight = SpUnits.sp(20)
        val style = TextStyleSpec(color, size, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646140, null)
        // The text's change bits are moved from bits 7-9 down to the first-parameter slot.
        TextViews.text(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, restartComposer, flags shr 6 and 14, 0, 131070)
        restartComposer.endNode()
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        val scopeModifier = currentModifier
        val scopeTextSize = currentTextSize
        // The restart passes the already resolved modifier and text size along with the original
        // defaults, so meta resolves them again the same way.
        scope.a({ composer1: ChangeModel, changed1: Int -> metaRecompose(iconRes, color, text, scopeModifier, scopeTextSize, changed, defaults, composer1, changed1) })
    }
}

/**
 * Shows duration and distance side by side, each with its own icon and the secondary text color.
 * Both strings are cached and rebuilt only when their input changes.
 */
private fun metaRow(durationSeconds: Int, distanceMeters: Int, composer: ChangeModel, changed: Int) {
    val restartComposer = composer.startRestartGroup(832335931)
    var flags = changed
    if ((changed and 6) == 0) {
        flags = (if (restartComposer.changedInt(durationSeconds)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        flags = flags or if (restartComposer.changedInt(distanceMeters)) 32 else 16
    }
    if (restartComposer.shouldExecute((flags and 19) != 18, flags and 1)) {
        if (v_2.L()) {
            v_2.U(832335931, flags, -1, "com.example.main.presentation.shuttle.shared.compose.MetaRow (ShuttleLineCard.kt:145)")
        }
        // Only the computed bits matter here. A value of 4 means durationSeconds differs from the
        // last composition, so the duration is formatted again. Otherwise the cached string is
        // reused.
        val durationChanged = (flags and 14) == 4
        // This remembered slot is read before the one inside rememberDistanceLabel. The two caches
        // are matched by position, so they must keep this order across compositions.
        var remembered: Any? = restartComposer.rememberedValue()
        if (durationChanged || remembered === ChangeModel.Companion.empty()) {
            remembered = DateBitmapKt.formatDuration(durationSeconds)
            restartComposer.updateRememberedValue(remembered)
        }
        val duration = remembered as String
        // The bits for distanceMeters (bits 4-6) are shifted down to the first-parameter position
        // that rememberDistanceLabel expects.
        val distance = rememberDistanceLabel(distanceMeters, restartComposer, flags shr 3 and 14)
        val alignment = e_2.a.i()
        val horizontalArrangement = Address2.INSTANCE.spacedBy(DpUnits.dp(18f))
        val modifier = d_2.a_5
        val rowMeasurePolicy = RowLayouts.rowPolicy(horizontalArrangement, alignment, restartComposer, 54)
        val currentCompositeKeyHash = RuntimeChecks.compositeKeyHash(restartComposer, 0).hashCode()
        val currentCompositionLocalMap = restartComposer.currentLocals()
        val materialized = androidx.compose.ui.c_2.e(restartComposer, modifier)
        val factory = UiNode.factory
        val constructor = factory.constructorFunction()
        if (restartComposer.applier() == null) {
            RuntimeChecks.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting()) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val composer2 = ComposerUtilsKt.updaterOf(restartComposer)
        val setMeasurePolicy = factory.setMeasurePolicy()
        ComposerUtilsKt.set(composer2, rowMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = factory.setLocals()
        ComposerUtilsKt.set(composer2, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = factory.setKeyHash()
        if (composer2.inserting() || composer2.rememberedValue() != currentCompositeKeyHash) {
            composer2.updateRememberedValue(currentCompositeKeyHash)
            composer2.applyWith(currentCompositeKeyHash, setCompositeKeyHash)
        }
        ComposerUtilsKt.set(composer2, materialized, factory.setModifier())
        val rowScope = RowContent.INSTANCE
        val durationIcon = DrawableRes.durationIcon
        val durationColor = AppTheme.INSTANCE.colors(restartComposer, 6).textSecondary()
        // Defaults 24 marks both modifier and textSize as omitted, so the 0 passed for textSize is
        // ignored and meta falls back to 14 sp.
        meta(durationIcon, durationColor, duration, null, 0, restartComposer, 0, 24)
        val distanceIcon = DrawableRes.distanceIcon
        val distanceColor = AppTheme.INSTANCE.colors(restartComposer, 6).textSecondary()
        meta(distanceIcon, distanceColor, distance, null, 0, restartComposer, 0, 24)

        restartComposer.endNode()
        if (v_2.L()) {
            v_2.T()
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.a({ composer1: ChangeModel, changed1: Int -> metaRowRecompose(durationSeconds, distanceMeters, changed, composer1, changed1) })
    }
}
