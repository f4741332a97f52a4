package app.order3

/**
 * Whether an order can be placed from the current pickup: OrderViewModel's loadingFlow, read by the
 * new-order screen and the shortcut list.
 */
enum class OrderAvailabilityState {
    AVAILABLE,
    UNAVAILABLE,
    LOADING,
}
