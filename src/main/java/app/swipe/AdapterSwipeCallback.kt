package app.swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * An [ItemTouchHelper.Callback] which supports moving items of a [RecyclerView] up and down.
 *
 * Long-press dragging and swiping are disabled; a drag has to be started explicitly. When the
 * selection returns to idle, the adapter is refreshed.
 *
 * @property adapter The [ItemMoveListener] which receives the positions of moved items. This is
 *                   usually the [RecyclerView.Adapter] attached to the [RecyclerView].
 **/
class AdapterSwipeCallback(
    private val recyclerView: RecyclerView?,
    private val adapter: ItemMoveListener
) : ItemTouchHelper.Callback() {

    private fun refreshAdapter(callback: AdapterSwipeCallback) {
        callback.adapter.refresh()
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Only vertical drags are allowed; the swipe flags are zero.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    /**
     * Without long-press, a drag starts only when ItemTouchHelper.startDrag is called.
     */
    override fun isLongPressDragEnabled() = false

    override fun isItemViewSwipeEnabled() = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The adapter's result tells ItemTouchHelper whether the move was applied.
        return adapter.onItemMove(
            viewHolder.bindingAdapterPosition,
            target.bindingAdapterPosition
        )
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Nothing
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // On idle the holder is null, so only a newly selected holder is notified.
        if (viewHolder is ItemTouchViewHolder) {
            viewHolder.onItemSelected()
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Posted so the refresh runs after the current touch handling; with no RecyclerView,
            // no refresh happens.
            recyclerView?.post {
                refreshAdapter(this)
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ItemTouchViewHolder) {
            viewHolder.onItemClear()
        }
        super.clearView(recyclerView, viewHolder)
    }
}
