/*
 * A one-shot scroll listener that waits for the list to settle, then starts the press highlight on
 * the target item.
 */
package app.fragment.transition

import androidx.recyclerview.widget.RecyclerView

class ScrollStopListener(
    private val recyclerView: RecyclerView,
    private val position: Int,
    private val clicks: Int,
    private val duration: Long,
    private val pauseDuration: Long
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
        super.onScrollStateChanged(rv, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // If the target is not bound yet, the listener stays registered and checks again at
            // the next idle state.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) ?: return
            // The listener removes itself first, so each listener highlights only once.
            recyclerView.removeOnScrollListener(this)
            recyclerView.highlightItemAt(position, clicks, duration, pauseDuration)
        }
    }
}
