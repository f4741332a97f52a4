package order

/** One-off order events; each FareChanged is a new instance, so a repeated change is seen again. */
sealed class OrderEvent {
    class FareChanged : OrderEvent()
}
