/*
 * Gives every RecyclerView item the same spacing on each side, converting the dp values to pixels
 * with the item view's context each time offsets are requested. Positional constructor arguments
 * go in the order right, left, top, bottom.
 */
package app.ui.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fragment.transition.dpToPx

class SpacingItemDecoration(
    private val right: Int = 0,
    private val left: Int = 0,
    private val top: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.right = right.dpToPx(view.context)
        outRect.left = left.dpToPx(view.context)
        outRect.top = top.dpToPx(view.context)
        outRect.bottom = bottom.dpToPx(view.context)

    }

}
