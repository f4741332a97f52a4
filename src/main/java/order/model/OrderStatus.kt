package order.model

/** Status of an order as the app shows it; the server's WAITING arrives as ARRIVED. */
enum class OrderStatus {
    UPCOMING,
    SEARCHING,
    ACCEPTED,
    ARRIVED,
    PROCESSING,
    COMPLETED,
    CANCELED
}
