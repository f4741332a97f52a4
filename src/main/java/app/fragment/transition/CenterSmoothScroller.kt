/*
 * A LinearSmoothScroller that brings a target item to the middle of the RecyclerView and sets each
 * scroll's time from the distance scrolled as a fraction of the view's width.
 */
package app.fragment.transition

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterSmoothScroller(
    private val recyclerView: RecyclerView,
    private val duration: Long,
    context: Context
) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

        /**
         * The snap preference is not used, so the item's center always lands on the box center
         * whatever getVerticalSnapPreference returns.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            return boxCenter - viewCenter
        }

    /**
     * With width 1000 and duration 500: dx 100 gives 500*3*0.1 = 150 ms, dx 300 gives 1250*0.3 =
     * 375 ms, and dx 1000 gives 500 ms.
     */
    override fun calculateTimeForScrolling(dx: Int): Int {
        val scrollMs = dx.toFloat() / recyclerView.width
        return when {
            dx < 200 -> (duration * 3 * scrollMs).toInt()
            dx < 400 -> ((duration * 2.5).toLong() * scrollMs).toInt()
            else -> (duration * scrollMs).toInt()
        }
    }

}
