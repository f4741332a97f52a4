package tariff.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.abs

class CenterSnapHelper(private val offset: Int) : LinearSnapHelper() {
    /**
     * The first component is always 0. The second is k0 of the target less offset, e.g. 250 - 100
     * = 150.
     */
    override fun c(layoutManager: RecyclerView.LayoutManager, targetView: View) =
        intArrayOf(0, layoutManager.k0(targetView) - offset)

    /**
     * Null for any layout manager that is not a LinearLayoutManager.
     */
    override fun h(layoutManager: RecyclerView.LayoutManager?) =
        (layoutManager as? LinearLayoutManager)
            ?.let { closestToCenter(it, it.l2(), it.o2(), offset) }

    /**
     * Возвращает видимый элемент, расположенный ближе всего к точке centerPoint
     */
    private fun closestToCenter(layoutManager: LinearLayoutManager, firstVisiblePosition: Int, lastVisiblePosition: Int, centerPoint: Int): View? {
        var minDistance = Int.MAX_VALUE
        var closestView: View? = null

        // Null when the range is empty or no position in it has a view.
        for (position in firstVisiblePosition..lastVisiblePosition) {
            val view = layoutManager.S(position) ?: continue
            // Расстояние от элемента до точки centerPoint
            val viewCenterDelta = abs(layoutManager.k0(view) - centerPoint)

            // Strict comparison keeps the earlier position when two views are equally distant.
            if (viewCenterDelta < minDistance) {
                minDistance = viewCenterDelta
                closestView = view
            }
        }

        return closestView
    }
}
