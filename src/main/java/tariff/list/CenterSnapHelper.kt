package tariff.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.abs

class CenterSnapHelper(private val offset: Int) : LinearSnapHelper() {
    /**
     * The first component is always 0. The second is k0 of the target (getDecoratedTop) less offset, e.g. 250 - 100
     * = 150.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View) =
        intArrayOf(0, layoutManager.getDecoratedTop(targetView) - offset)

    /**
     * Null for any layout manager that is not a LinearLayoutManager.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?) =
        (layoutManager as? LinearLayoutManager)
            ?.let { closestToCenter(it, it.findFirstVisibleItemPosition(), it.findLastVisibleItemPosition(), offset) }

    /**
     * Возвращает видимый элемент, расположенный ближе всего к точке centerPoint
     */
    private fun closestToCenter(layoutManager: LinearLayoutManager, firstVisiblePosition: Int, lastVisiblePosition: Int, centerPoint: Int): View? {
        var minDistance = Int.MAX_VALUE
        var closestView: View? = null

        // Null when the range is empty or no position in it has a view.
        for (position in firstVisiblePosition..lastVisiblePosition) {
            val view = layoutManager.findViewByPosition(position) ?: continue
            // Расстояние от элемента до точки centerPoint
            val viewCenterDelta = abs(layoutManager.getDecoratedTop(view) - centerPoint)

            // Strict comparison keeps the earlier position when two views are equally distant.
            if (viewCenterDelta < minDistance) {
                minDistance = viewCenterDelta
                closestView = view
            }
        }

        return closestView
    }
}
