package app.lazy.measure

import axis.Orientation
import app.coroutines.CoroutineScope
import measure.MeasureResult
import unit.Modifier

/**
 * Result of one lazy layout measure pass: the measured [items] and the offsets they were measured with.
 */
internal class LazyMeasuredPage(
    val offsets: IntArray,
    val sizes: IntArray,
    val lineSpacing: Float,
    private val measureResult: MeasureResult,
    val beforeContentPadding: Float,
    val reverseLayout: Boolean,
    private val vertical: Boolean,
    private val pinnedItems: Boolean,
    val layoutInfo: LazyLayoutInfo,
    val parentProvider: LazyItemProvider,
    val density: Modifier,
    override val page: Int,
    override val items: List<LazyMeasuredItem>,
    override val layoutSize: Long,
    val minOffset: Int,
    val maxOffset: Int,
    override val mainAxisLayoutSize: Int,
    override val crossAxisLayoutSize: Int,
    override val startSpacing: Int,
    val layoutDirection: CoroutineScope
) : LazyLayoutPage, MeasureResult {

    override val placement: Orientation = if (vertical) Orientation.Vertical else Orientation.Horizontal

    override fun getHeight(): Int = measureResult.getHeight()

    override fun getWidth(): Int = measureResult.getWidth()

    override fun placeChildren() {
        measureResult.placeChildren()
    }

    override fun getAlignmentLines(): Map<*, *> = measureResult.getAlignmentLines()

    override fun getRulers(): (Function1<*, *>)? = measureResult.getRulers()

    /**
     * Whether the first offset is non-zero or the first size is positive.
     */
    val hasOffsetFromStart: Boolean
        get() = offsets[0] != 0 || sizes[0] > 0

    /**
     * Shifts all [items] by [offset] and returns a copy with shifted [sizes],
     * or null when the items can't simply be shifted in place.
     */
    fun copyWithOffset(offset: Int, fromMeasure: Boolean): LazyMeasuredPage? {
        // Returning null tells the caller to remeasure fully instead of shifting.
        if (pinnedItems || items.isEmpty() || offsets.size == 0 || sizes.size == 0) {
            return null
        }
        // Items ending at or beyond this value are checked against the end bound.
        val endThreshold = maxOffset - crossAxisLayoutSize
        // An item that changes sign or reaches past either bound needs a full remeasure.
        val visibleItemsUpdateRequired = items.any {
            it.nonScrollable ||
                    (it.mainAxisStart() <= 0) != (it.mainAxisStart() + offset <= 0) ||
                    (it.mainAxisStart() <= minOffset && (if (offset < 0) it.mainAxisStart() + it.maxSpacing - minOffset <= -offset else minOffset - it.mainAxisStart() <= offset)) ||
                    (it.mainAxisStart() + it.maxSpacing >= endThreshold && (if (offset < 0) it.mainAxisStart() + it.maxSpacing - maxOffset <= -offset else maxOffset - it.mainAxisStart() <= offset))
        }
        if (visibleItemsUpdateRequired) {
            return null
        }
        // Items are shifted only after every item passed the check, so a rejected offset never
        // leaves them half moved. The list is shared with this page, so the original page sees the
        // moved items too.
        items.forEach {
            it.applyScrollDelta(offset, fromMeasure)
        }
        // Example: sizes [100, 40] with offset 10 become [90, 30].
        val shiftedSizes = IntArray(sizes.size) { sizes[it] - offset }

        // The offset is stored as lineSpacing, and any positive offset also sets reverseLayout.
        return LazyMeasuredPage(
            this.offsets,
            shiftedSizes,
            offset.toFloat(),
            this.measureResult,
            this.beforeContentPadding,
            this.reverseLayout || offset > 0,
            this.vertical,
            this.pinnedItems,
            this.layoutInfo,
            this.parentProvider,
            this.density,
            this.page,
            this.items,
            this.layoutSize,
            this.minOffset,
            this.maxOffset,
            this.mainAxisLayoutSize,
            this.crossAxisLayoutSize,
            this.startSpacing,
            this.layoutDirection
        )
    }
}
