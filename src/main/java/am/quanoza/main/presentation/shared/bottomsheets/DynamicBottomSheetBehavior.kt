/*
 * Extends the Material bottom sheet behavior so that a list of one to three pixel heights sets the
 * sheet's resting positions: the peek height, then the max height or the half-expanded height,
 * then the expanded height. setStepHeights applies the list at once only if a layout has already
 * recorded the parent's height. Otherwise onLayoutChild applies it on the next pass, and every
 * later layout applies it again. A callback tracks slide direction and state so that, once per
 * drag that turns into settling, the sheet gets a short nudge and then eases back with an
 * overshoot. Nested scrolls and flings reach the base behavior only when the inner scrolling view
 * cannot scroll further that way.
 */
package am.quanoza.main.presentation.shared.bottomsheets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A custom BottomSheetBehavior that supports nested scrolling
 * within the sheet and allows for dynamic resizing of the sheet.
 * It is configured from one to three step heights; three steps switch it into three-step mode.
 */
class DynamicBottomSheetBehavior<V : View>(
    context: Context,
    attrs: AttributeSet?
) : BottomSheetBehavior<V>(context, attrs) {

    private enum class SheetDirection { UP, DOWN }

    /**
     * These are fractions of the parent height. When this is non-null, the next onLayoutChild
     * multiplies each one by the parent height to produce stepHeights and then clears it, and
     * setStepHeights clears it so explicit pixel heights take over.
     */
    private var pendingHeights: List<Number>? = null
    private var threeStepMode = false
    private var stepIndex = 0
    /**
     * Index 0 is the peek height; index 1 is the max height with two steps or the half-expanded
     * height with three; index 2 is the expanded height.
     */
    private var stepHeights: List<Int> = emptyList()
    private var hasAnimatedIn = false
    private var locked = false
    /**
     * Stays zero until the first onLayoutChild, and the three-step ratio and offset are computed
     * from it, so setStepHeights waits until it is known.
     */
    private var parentHeight = 0
    /**
     * Mirrors the last state reported to the callback, and onSlide reads it so that it acts only
     * while the sheet is settling.
     */
    private var currentState = STATE_COLLAPSED
    private var settling = false

    fun setStepHeights(heights: List<Int>) {
        require(heights.size in 1..3) { "Must supply exactly 2 or 3 steps" }
        pendingHeights = null
        stepHeights = heights

        if (parentHeight > 0) {
            applyStepHeights()
        }
    }


    // Applies the current step heights to the sheet according to how many steps there are.
    private fun applyStepHeights() {
        when (stepHeights.size) {
            // One step is the collapsed panel: its caller locks dragging, and AVAILABLE unlocks it
            // again, so a later layout leaves that alone.
            1 -> {
                threeStepMode = false
                isFitToContents = true
                peekHeight = stepHeights[0]
            }

            2 -> {
                threeStepMode = false
                isFitToContents = true
                peekHeight = stepHeights[0]
                maxHeight = stepHeights[1]
            }

            3 -> {
                threeStepMode = true
                isFitToContents = false
                peekHeight = stepHeights[0]

                // The base behavior takes a ratio rather than pixels. Example: with a parent of
                // 2000 px, a step of 1000 px gives 0.5, a step of 100 px gives 0.05, which is
                // raised to 0.1, and a step of 2100 px is clamped to 0.99.
                val halfRatio = (stepHeights[1].toFloat() / parentHeight)
                    .coerceIn(0.1f, 0.99f)
                halfExpandedRatio = halfRatio

                // The expanded offset is the sheet's top when fully expanded. A parent of 2000 px
                // and a step of 1500 px put the top at 500, and a step taller than the parent
                // would give a negative top, so it is floored at 0.
                val calculatedTop = parentHeight - stepHeights[2]
                expandedOffset = if (calculatedTop >= 0) calculatedTop else 0
            }
        }
    }

    fun setThreeStepMode(enabled: Boolean) {
        threeStepMode = enabled
    }

    fun isThreeStepMode() = threeStepMode

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int
    ): Boolean {
        // The height is recorded on every layout, so heights given before the first layout, or
        // kept across a parent resize, are worked out against the current size.
        parentHeight = parent.height

        pendingHeights?.let { ratios ->
            stepHeights = ratios.map { (parentHeight * it.toFloat()).toInt() }
            pendingHeights = null
        }

        // Applied before super, so the base behavior lays the child out with the updated peek,
        // ratio and offset.
        applyStepHeights()
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    private fun nudgeSheet(
        view: View,
        direction: SheetDirection
    ) {
        // Moves the view 20 px further in its direction of travel over 150 ms (negative Y is up),
        // and settleIntoPlace then brings it back.
        val distance = 20f
        val translation = if (direction == SheetDirection.UP) -distance else distance

        view.animate()
            .translationYBy(translation)
            .setDuration(150)
            .withEndAction { settleIntoPlace(view) }
            .start()
    }

    private fun settleIntoPlace(view: View) {
        // Animates to an absolute 0 rather than by a delta, so the nudge is undone entirely, with
        // a small bounce past 0 from the overshoot.
        view.animate()
            .translationY(0f)
            .setDuration(200)
            .setInterpolator(OvershootInterpolator(1.0f))
            .start()
    }

    fun animateEntry(child: View) {
        // The flag is never reset, so the entry animation runs once per behavior instance and
        // later calls return at once.
        if (hasAnimatedIn) return
        hasAnimatedIn = true

        // The sheet starts 150 px above its laid-out position and drops into place over 700 ms.
        child.translationY = -150f
        child.animate()
            .translationY(0f)
            .setDuration(700)
            .setInterpolator(OvershootInterpolator(1.0f))
            .start()
    }

    init {
        isFitToContents = true

        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // lastOffset gives the direction between consecutive slides, and autoTriggered allows
            // one nudge per settle.
            private var lastOffset = 0f
            private var autoTriggered = false
            private var direction: SheetDirection = SheetDirection.UP

            // While the sheet settles, nudges it once in its direction of travel after a threshold.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // A rising offset means moving toward expanded; an unchanged offset counts as
                // DOWN.
                direction = if (slideOffset > lastOffset) SheetDirection.UP else SheetDirection.DOWN
                lastOffset = slideOffset

                if (currentState != STATE_SETTLING) return
                if (locked || autoTriggered) return

                // Example: when settling upward, the nudge fires on the first slide above 0.8;
                // when settling downward, it fires on the first slide at or below 0.55.
                when (direction) {
                    SheetDirection.UP -> if (slideOffset > 0.8f) {
                        autoTriggered = true
                        nudgeSheet(bottomSheet, direction)
                    }
                    SheetDirection.DOWN -> if (slideOffset <= 0.55f) {
                        autoTriggered = true
                        nudgeSheet(bottomSheet, direction)
                    }
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only a drag that turns into settling re-arms the nudge. A settle that starts
                // from any other state leaves autoTriggered as it was.
                val wasSettling = currentState == STATE_DRAGGING && newState == STATE_SETTLING
                if (wasSettling) {
                    settling = true
                    autoTriggered = false
                }
                when (newState) {
                    STATE_EXPANDED, STATE_COLLAPSED -> settling = false
                }
                // Updated last, so the check above compares against the previous state.
                currentState = newState
            }
        })
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // A positive velocityY is checked as downward and zero as upward. While the target can
        // still scroll that way, returning false leaves the fling to the target and not to the
        // sheet.
        val direction = if (velocityY > 0) 1 else -1
        val canScroll = target.canScrollVertically(direction)
        if (canScroll) return false
        return super.onNestedPreFling(
            coordinatorLayout,
            child,
            target,
            velocityX,
            velocityY
        )
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Scroll steps follow the same rule: while the inner view can scroll in the direction of
        // dy, nothing is consumed and the sheet stays put. A dy of 0 is checked as upward.
        val direction = if (dy > 0) 1 else -1
        val canScroll = target.canScrollVertically(direction)
        if (canScroll) return
        super.onNestedPreScroll(
            coordinatorLayout,
            child,
            target,
            dx,
            dy,
            consumed,
            type
        )
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: View): DynamicBottomSheetBehavior<V> {
            // BottomSheetBehavior.from throws if the view has no BottomSheetBehavior, and the cast
            // throws ClassCastException if its behavior is of another class. The type argument
            // itself is unchecked.
            val behavior = BottomSheetBehavior.from(view)
            return behavior as DynamicBottomSheetBehavior<V>
        }
    }
}
