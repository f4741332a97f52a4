package app.order

/** The charging state of a history order (FailedOrderModel's charging_status as getStatus reads it). */
enum class OrderStatus {
    SUCCESS,
    ERROR,
    PROCESSING
}
