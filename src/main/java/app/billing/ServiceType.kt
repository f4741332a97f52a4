package app.billing

/**
 * The services a trip in the history belongs to; value is the server's service id (the history's
 * "service_id" and the list's "services" filter). Ride is 1 as the stand-in backend serves it; the
 * others follow in the order the history screens list them.
 */
enum class ServiceType(val value: Int) {
    Ride(1),
    Shuttle(2),
    BigCars(3),
    Delivery(4),
    MicroMobility(5),
    Tips(6)
}
