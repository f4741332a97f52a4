package app.swipe

/**
 * A view holder told by [AdapterSwipeCallback] when it is picked up and released.
 */
interface ItemTouchViewHolder {
    fun onItemSelected()

    fun onItemClear()
}
