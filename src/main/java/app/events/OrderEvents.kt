/*
 * Holds order-screen state as StateFlows for readers to collect. Tracking starts enabled, the
 * driver location stays null until the first update, and the order starts open.
 */
package app.events

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.alneria.sdk.coordinates.GeoPoint

/** What the order screen tells the rest of the app: tracking on/off, driver position, order closed. */
object OrderEvents {
    private val trackingEnabledFlow = MutableStateFlow(true)
    val trackingEnabled: StateFlow<Boolean> = trackingEnabledFlow

    private val driverLocationFlow = MutableStateFlow<GeoPoint?>(null)
    val driverLocation: StateFlow<GeoPoint?> = driverLocationFlow

    private val orderClosedFlow = MutableStateFlow(false)
    val orderClosed: StateFlow<Boolean> = orderClosedFlow

    fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabledFlow.value = enabled
    }

    /**
     * Setting a value equal to the current one emits nothing, since StateFlow skips equal values.
     */
    fun updateDriverLocation(point: GeoPoint) {
        driverLocationFlow.value = point
    }

    /**
     * Posts OPEN_IN_APP_REVIEW through AppEvents.
     */
    fun requestAppReview() = AppEvents.openInAppReview()

    fun setOrderClosed(closed: Boolean) {
        orderClosedFlow.value = closed
    }
}
