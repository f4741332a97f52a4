package state

// Whether the order list held any order when the home screen last stopped.
object OrderFlags {
    private var hasActiveOrders: Boolean = false

    fun setHasActiveOrders(value: Boolean) {
        hasActiveOrders = value
    }
}
