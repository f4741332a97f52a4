package app.swipe

/**
 * Receives the moves made by [AdapterSwipeCallback] and is refreshed when the drag ends.
 */
interface ItemMoveListener {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun refresh()
}
