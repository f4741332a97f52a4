/*
 * Holds one lazy-layout item made of one or more placeables. Its overall size comes from the
 * largest placeable along each axis, and a single packed offset positions every placeable.
 * position or position2 must run first: it records the offset and the layout's main-axis size, and
 * place fails until that size is set. Between measures, applyScrollDelta moves the offset along
 * the main axis. When fromMeasure is set, it also shifts each placeable's animation from the
 * animator by the same amount. Packed offsets keep the main axis in the low half for vertical
 * items and in the high half for horizontal ones.
 */
package app.lazy.measure

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import androidx.compose.foundation.lazy.layout.c_2
import androidx.compose.ui.layout.s_2
import placement.LazyPlacementItem
import unit.PackedOffset
import unit.PackedSize
import util.SpannedTextUtils

/**
 * An item measured into one or several placeables.
 */
class LazyMeasuredItem(
    override val index: Int,
    override val key: Any,
    private val placeables: List<s_2>,
    override val isVertical: Boolean,
    spacing: Int,
    override val mainAxisSize: Int,
    override val crossAxisSize: Int,
    private val spacingStart: Int,
    private val spacingEnd: Int,
    private val contentType: Any?,
    private val animator: LazyLayoutItemAnimator,
    override val animationOffset: Long,
) : LazyPlaceableItem, LazyPlacementItem {
    var needsAnimation = true

    /**
     * When set, applyScrollDelta returns at once, and LazyMeasuredPage.copyWithOffset returns null
     * instead of shifting the page.
     */
    override var nonScrollable = false

    /**
     * position2 sets this to minus spacingStart. place subtracts each placeable's main extent from
     * it to get the lower bound it checks offsets against.
     */
    private var mainAxisPosition: Int = 0
    private var crossAxisPosition: Int = 0

    override val placeablesCount: Int
        get() = placeables.size

    /**
     * Largest main-axis extent over all placeables, using F0() when vertical and T0() otherwise,
     * or 0 when there are none. The range 1..lastIndex is empty for zero or one placeable, so
     * index 0 is read only when it exists. For example, extents 10, 30 and 20 give 30.
     */
    val maxMainAxisSize: Int = let {
        val size = placeables.size
        var maxMainAxisSize = if (size == 0) {
            0
        } else {
            val placeable = placeables[0]
            if (isVertical) placeable.F0() else placeable.T0()
        }
        for (i in 1..placeables.lastIndex) {
            val placeable = placeables[i]
            val mainAxisSize = if (isVertical) placeable.F0() else placeable.T0()
            if (mainAxisSize > maxMainAxisSize) {
                maxMainAxisSize = mainAxisSize
            }
        }

        maxMainAxisSize
    }

    override val maxSpacing: Int = kotlin.ranges.c_2.e(maxMainAxisSize + spacing, 0)

    private val maxCrossAxisSize: Int = let {
        val size = placeables.size

        var maxCrossAxisSize = if (size == 0) {
            0
        } else {
            val placeable = placeables[0]
            if (isVertical) placeable.T0() else placeable.F0()
        }
        for (i in 1..placeables.lastIndex) {
            val placeable = placeables[i]
            val crossAxisSize = if (isVertical) placeable.T0() else placeable.F0()
            if (crossAxisSize > maxCrossAxisSize) {
                maxCrossAxisSize = crossAxisSize
            }
        }

        maxCrossAxisSize
    }

    /**
     * Int.MIN_VALUE marks that no layout size has been stored yet, and place refuses to run while
     * it holds.
     */
    private var mainAxisOffset = Int.MIN_VALUE

    // Packed as x in the high 32 bits and y in the low 32 bits.
    override val size: Long = if (isVertical) {
        // Vertical example: main 100 and cross 40 give x 40 and y 100, while a horizontal item
        // gives x 100 and y 40.
        PackedSize.of((maxMainAxisSize.toLong() and 0xFFFFFFFFL) or (maxCrossAxisSize.toLong() shl 32))
    } else {
        PackedSize.of((maxCrossAxisSize.toLong() and 0xFFFFFFFFL) or (maxMainAxisSize.toLong() shl 32))
    }

    override var offset: Long = PackedOffset.Zero
        private set

    private fun mainAxisOf(offset: Long): Int {
        return if (isVertical) {
            PackedOffset.y(offset)
        } else {
            PackedOffset.x(offset)
        }
    }

    /**
     * Moves the item by [delta] along the main axis, and its animations too when [fromMeasure] is set.
     */
    fun applyScrollDelta(delta: Int, fromMeasure: Boolean) {
        if (nonScrollable) {
            return
        }
        val current = offset
        // Only the main-axis coordinate moves. With delta 5, a vertical item at (0, 100) goes to
        // (0, 105), and a horizontal one at (100, 0) goes to (105, 0).
        val offsetX = if (isVertical) PackedOffset.x(current) else PackedOffset.x(current) + delta
        val offsetY = if (isVertical) PackedOffset.y(current) + delta else PackedOffset.y(current)
        this.offset = PackedOffset.of(
            (offsetX.toLong() shl 32) or
                    (offsetY.toLong() and 0xffffffffL)
        )

        // Animations shift only on the measure path, which keeps each animated offset aligned with
        // the item's shifted offset. Placeables for which animator.e returns null are skipped.
        if (fromMeasure) {
            repeat(placeablesCount) { index ->
                animator.e(key, index)?.let { animation ->
                    val animatedOffset = animation.s()

                    val animatedOffsetX = if (isVertical) {
                        PackedOffset.x(animatedOffset)
                    } else {
                        PackedOffset.x(animatedOffset) + delta
                    }
                    val animatedOffsetY = if (isVertical) {
                        PackedOffset.y(animatedOffset) + delta
                    } else {
                        PackedOffset.y(animatedOffset)
                    }
                    animation.J(
                        PackedOffset.of(
                            (animatedOffsetY.toLong() and 0xffffffffL) or (animatedOffsetX.toLong() shl 32)
                        )
                    )
                }
            }
        }
    }

    override fun position(mainAxis: Int, crossAxis: Int, layoutWidth: Int, layoutHeight: Int) {
        position2(mainAxis, crossAxis, if (isVertical) layoutHeight else layoutWidth)
    }

    override fun parentData(index: Int): Any? = placeables[index].h()

    /**
     * Every placeable shares the one item offset, so the index does not affect the result.
     */
    override fun offsetAt(index: Int): Long = offset

    fun mainAxisStart(): Int {
        return mainAxisOf(offset)
    }

    /**
     * Places every placeable of the item, applying its animation when there is one.
     */
    fun place(
        scope: s_2.a_2,
        layoutType: LazyMeasureContext,
        negativeOffest: Boolean
    ) {
        if (mainAxisOffset == Int.MIN_VALUE) {
            SpannedTextUtils.preconditionFailed("position() should be called first")
        }
        repeat(placeablesCount) { index ->
            val placeable = placeables[index]

            // Lower bound: with spacingStart 8 and a vertical placeable of main extent 50, this is
            // -8 - 50 = -58.
            val notAnimatableDelta = mainAxisPosition - if (isVertical) {
                placeable.F0()
            } else {
                placeable.T0()
            }
            // Upper bound: the layout main size plus spacingEnd, for example 500 + 8 = 508.
            val start = crossAxisPosition
            var elementOffset = offset
            val animation = animator.e(key, index)
            val layer = if (animation != null) {
                if (negativeOffest) {
                    animation.F(elementOffset)
                } else {
                    // The target is q() when it differs from c_2.s.a(), otherwise the item offset,
                    // with r() added. The placeable is then drawn at this target.
                    val targetOffset = PackedOffset.plus(
                        if (!PackedOffset.areEqual(animation.q(), c_2.s.a())) animation.q() else elementOffset,
                        animation.r()
                    )
                    // n() is called when the current and target coordinates both sit at or below
                    // the lower bound, or both sit at or above the upper bound.
                    if (mainAxisOf(elementOffset) <= notAnimatableDelta && mainAxisOf(targetOffset) <= notAnimatableDelta ||
                        mainAxisOf(elementOffset) >= start && mainAxisOf(targetOffset) >= start
                    ) {
                        animation.n()
                    }
                    elementOffset = targetOffset
                }
                animation.p()
            } else {
                null
            }

            // Reversed layouts mirror the main-axis coordinate as layout size minus coordinate
            // minus the placeable's main extent. For example, 500 - 100 - 50 = 350, while the
            // cross coordinate stays unchanged.
            if (layoutType.isReversed()) {
                val offsetX = if (isVertical) {
                    PackedOffset.x(elementOffset)
                } else {
                    mainAxisOffset - PackedOffset.x(elementOffset) - if (isVertical) {
                        placeable.F0()
                    } else {
                        placeable.T0()
                    }
                }

                val offsetY = if (isVertical) {
                    mainAxisOffset - PackedOffset.y(elementOffset) - if (isVertical) {
                        placeable.F0()
                    } else {
                        placeable.T0()
                    }
                } else {
                    PackedOffset.y(elementOffset)
                }
                elementOffset = PackedOffset.of(
                    (offsetY.toLong() and 0xffffffffL) or (offsetX.toLong() shl 32)
                )
            }
            // The content offset is added after mirroring, so it is never mirrored itself.
            val absoluteOffset = PackedOffset.plus(elementOffset, layoutType.contentOffset())
            if (!negativeOffest && animation != null) {
                animation.E(absoluteOffset)
            }
            if (layer != null) {
                s_2.a_2.Z(scope, placeable, absoluteOffset, layer, 0.0f, 4, null)
            } else {
                s_2.a_2.Y(scope, placeable, absoluteOffset, 0.0f, null, 6, null)
            }
        }
    }

    fun position2(mainAxis: Int, crossAxis: Int, layoutMainAxisSize: Int) {
        this.mainAxisOffset = layoutMainAxisSize

        this.mainAxisPosition = -spacingStart
        this.crossAxisPosition = layoutMainAxisSize + spacingEnd
        this.offset = if (isVertical) {
            PackedOffset.of(
                (crossAxis.toLong() shl 32) or
                        (mainAxis.toLong() and 0xffffffffL)
            )
        } else {
            PackedOffset.of(
                (crossAxis.toLong() and 0xffffffffL) or (mainAxis.toLong() shl 32)
            )
        }
    }

    override fun toString(): String = super.toString()

    /**
     * Refreshes only the layout size and upper bound, leaving offset and lower bound as position2
     * set them. It can satisfy place's precondition on its own.
     */
    fun updateMainAxisOffset(layoutMainAxisSize: Int) {
        this.mainAxisOffset = layoutMainAxisSize
        this.crossAxisPosition = layoutMainAxisSize + spacingEnd
    }
}
