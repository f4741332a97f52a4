package am.quanoza.main.presentation.shuttle.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import colors.AppColors
import fonts.AppFonts
import shuttle.ui.ShuttleScheduleDayUiModel
import theme.AppTheme
import app.fragment.transition.debouncedClickable

// ─── Day item ────────────────────────────────────────────────────────────────

class ItemRenderer(
    private val items: List<Any?>,
    private val selectedId: String,
    private val onClick: (String) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        renderItem(p1, p2, p3, p4)
    }

    /**
     * Draws one day cell: the weekday label sits above a 45dp rounded box with the day number,
     * filled with the accent colour when selected.
     */
    fun renderItem(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // When $changed gives no verdict on the item scope, ask the composer whether it changed
        // and record the answer in $dirty.
        var `$dirty` = if (`$changed` and 6 == 0) {
            `$changed` or if (`$composer`.changed(`$this$items`)) 4 else 2
        } else {
            `$changed`
        }
        // Same check for index, kept in its own bit field.
        if (`$changed` and 48 == 0) {
            `$dirty` = `$dirty` or if (`$composer`.changed(index)) 32 else 16
        }
        // Skips the body when neither argument changed, so unchanged days are not redrawn.
        // skipToGroupEnd keeps the composer positioned past this item.
        if (`$composer`.shouldExecute((`$dirty` and 147) != 146, `$dirty` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // Unchecked cast. items must hold only ShuttleScheduleDayUiModel, or this throws
            // ClassCastException.
            val day = items[index] as ShuttleScheduleDayUiModel
            `$composer`.startReplaceGroup(2079512994)
            val isSelected = day.id == selectedId
            val alignment = Alignment.Companion
            val horizontalAlignment = alignment.CenterHorizontally
            // Seven days share the width of the row
            val weight = with(`$this$items`) { Modifier.fillParentMaxWidth(0.14285715f) }
            val enabled = !day.isDisabled
            // Builds a new callback only when onClick or day changed. Otherwise the remembered
            // instance is reused, so debouncedClickable sees a stable lambda.
            val invalid = `$composer`.changed(onClick) or `$composer`.changed(day)
            var clickCallback = `$composer`.rememberedValue()
            if (invalid || clickCallback === Composer.Empty) {
                clickCallback = ItemClickCallback(onClick, day)
                `$composer`.updateRememberedValue(clickCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val modifier = weight.debouncedClickable(
                enabled = enabled,
                coolDownUntilAction = false,
                onClick = clickCallback as () -> Unit
            )
            val paddedModifier = modifier.padding(vertical = 8.dp)
            val columnMeasurePolicy = columnMeasurePolicy(
                Arrangement.Top,
                horizontalAlignment,
                `$composer`,
                48
            )
            val materializeHash = currentCompositeKeyHashCode(`$composer`, 0).hashCode()
            val currentCompositeLocalMap = `$composer`.currentCompositionLocalMap
            val materialized = `$composer`.materializeModifier(paddedModifier)
            val uiNode = ComposeUiNode.Companion
            val factory = uiNode.Constructor
            // Nodes can only be emitted with a UI applier. invalidApplier throws otherwise.
            if (`$composer`.applier == null) {
                invalidApplier()
            }
            // On recomposition the existing column node is reused. A new one is created only while
            // inserting.
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(factory)
            } else {
                `$composer`.useNode()
            }
            val updater = Updater<ComposeUiNode>(`$composer`)
            // Each set writes to the node only on insert or when the value differs from the last
            // one.
            updater.set(columnMeasurePolicy, uiNode.SetMeasurePolicy)
            updater.set(currentCompositeLocalMap, uiNode.SetResolvedCompositionLocals)
            updater.set(materializeHash, uiNode.SetCompositeKeyHash)
            updater.set(materialized, uiNode.SetModifier)
            Text(
                day.weekDayLabel,
                null,
                AppColors.weekDayText,
                null,
                13.sp,
                null,
                null,
                AppFonts.primary,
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
                `$composer`,
                24576,
                0,
                261994
            )
            Spacer(Modifier.height(8.dp), `$composer`, 6)
            val modifier5 = Modifier.size(45.dp)
            val colorBlock: Color
            if (isSelected) {
                // Each branch opens its own keyed group, so toggling selection swaps groups
                // cleanly.
                `$composer`.startReplaceGroup(-977745557)
                colorBlock = AppTheme.colors(`$composer`, 6).accent
                `$composer`.endReplaceGroup()
            } else {
                `$composer`.startReplaceGroup(-977744976)
                `$composer`.endReplaceGroup()
                colorBlock = Color.Transparent
            }
            val modifier6 = modifier5.background(colorBlock, RoundedCornerShape(10.dp))
            val measurePolicy = maybeCachedBoxMeasurePolicy(alignment.Center, false)
            val boxHash = currentCompositeKeyHashCode(`$composer`, 0).hashCode()
            val boxCompositeLocalMap = `$composer`.currentCompositionLocalMap
            val boxMaterialized = `$composer`.materializeModifier(modifier6)
            val factory2 = uiNode.Constructor
            if (`$composer`.applier == null) {
                invalidApplier()
            }
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(factory2)
            } else {
                `$composer`.useNode()
            }
            val boxUpdater = Updater<ComposeUiNode>(`$composer`)
            boxUpdater.set(measurePolicy, uiNode.SetMeasurePolicy)
            boxUpdater.set(boxCompositeLocalMap, uiNode.SetResolvedCompositionLocals)
            boxUpdater.set(boxHash, uiNode.SetCompositeKeyHash)
            boxUpdater.set(boxMaterialized, uiNode.SetModifier)
            val dayNumberLabel = day.dayNumberLabel
            val dayNumberFont = if (isSelected) AppFonts.primary else AppFonts.secondary
            val dayNumberSize = 20.sp
            val dayNumberColor: Color
            // A selected day always uses primaryText, even when it is disabled.
            if (day.isDisabled && !isSelected) {
                `$composer`.startReplaceGroup(-490433953)
                dayNumberColor = AppTheme.colors(`$composer`, 6).disabledText
            } else {
                `$composer`.startReplaceGroup(-490432617)
                dayNumberColor = AppTheme.colors(`$composer`, 6).primaryText
            }
            // Closes whichever colour group was opened just above. Each branch leaves exactly one
            // open.
            `$composer`.endReplaceGroup()
            Text(
                dayNumberLabel,
                null,
                dayNumberColor,
                null,
                dayNumberSize,
                null,
                null,
                dayNumberFont,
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
                `$composer`,
                24576,
                0,
                261994
            )
            // Closes the box node, then the column node, matching the two startReusableNode calls.
            `$composer`.endNode()
            `$composer`.endNode()
            // Closes the replace group opened before isSelected was computed.
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
