/*
 * Extends the bottom sheet behavior so that a gesture starting on one of the excluded views never
 * drags the sheet. On ACTION_DOWN, onInterceptTouchEvent checks the touch against the excluded
 * views and sets a flag. That flag makes both interception and onTouchEvent decline every event
 * until UP or CANCEL clears it. The excluded views are given through setExcludedViews, and their
 * screen positions are read fresh at each down.
 */
package am.quanoza.main.shared.utils.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DragRestrictionBottomSheetBehavior<V : View>(
    context: Context,
    attr: AttributeSet
) : BottomSheetBehavior<V>(context, attr) {

    /**
     * True from a down on an excluded view until that gesture's UP or CANCEL.
     */
    private var consumingTouch = false
    private var excludedViews: List<View> = emptyList()

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        return if (consumingTouch) {
            false
        } else {
            super.onTouchEvent(parent, child, event)
        }
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        // A gesture that starts on an excluded view is left alone until it ends
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                consumingTouch = isTouchInsideExcludedView(event)
                if (consumingTouch) return false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                consumingTouch = false
            }
        }

        if (consumingTouch) return false
        return super.onInterceptTouchEvent(parent, child, event)
    }

    fun setExcludedViews(views: List<View>) {
        excludedViews = views
    }

    private fun isTouchInsideExcludedView(event: MotionEvent): Boolean {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        // Bounds are inclusive and in screen coordinates; a view at (100, 200) sized 50×40 covers
        // x 100..150 and y 200..240. An empty list gives false.
        return excludedViews.any { view ->
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height
            x in left..right && y in top..bottom
        }
    }
}
