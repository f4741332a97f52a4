/*
 * Keeps the state of a road-event reporting form and the screen point of its map marker. Handlers
 * write private mutable channels, and derived channels tell whether lanes may be chosen and
 * whether sending is allowed. Camera size, padding and position-point changes, subscribed in init,
 * recompute the marker point. onSendClicked sends the current values with the camera position and
 * emits the result, while close cancels that work and releases the camera and its subscriptions.
 */
package ru.alneria.sdk.road_events

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import utils.closeQuietly
import ru.alneria.sdk.Channel
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.await
import ru.alneria.sdk.map
import ru.alneria.sdk.mapChannels
import ru.alneria.sdk.map.CameraPositionPoint
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.platform.DirectUiThreadExecutor
import java.util.EnumSet

class AddRoadEventCardModel(
    private val roadEventManager: RoadEventManager,
    private val map: Map
) : AutoCloseable {

    private val _eventTypeChannel = MutableStatefulChannel<RoadEventType>(RoadEventType.ACCIDENT)
    val eventTypeChannel: StatefulChannel<RoadEventType> = _eventTypeChannel

    private val _lanesChannel = MutableStatefulChannel<EnumSet<Lane>>(EnumSet.noneOf(Lane::class.java))
    val lanesChannel: StatefulChannel<EnumSet<Lane>> = _lanesChannel

    /**
     * True only for ACCIDENT, ROAD_WORKS and OTHER; every other type disables lane choice.
     */
    val canSelectLanesChannel: StatefulChannel<Boolean> = eventTypeChannel.map { eventType ->
        eventType == RoadEventType.ACCIDENT ||
        eventType == RoadEventType.ROAD_WORKS ||
        eventType == RoadEventType.OTHER
    }

    private val _descriptionChannel = MutableStatefulChannel<String>("")
    val descriptionChannel: StatefulChannel<String> = _descriptionChannel

    private val _markerPositionChannel = MutableStatefulChannel<ScreenPoint>(ScreenPoint(0f, 0f))
    val markerPositionChannel: StatefulChannel<ScreenPoint> = _markerPositionChannel

    /**
     * A description is required only for COMMENT, OTHER and ROAD_RESTRICTION: those give false
     * while the description is empty, and every other type gives true whatever the text.
     */
    val canSendChannel: StatefulChannel<Boolean> = eventTypeChannel.mapChannels(descriptionChannel) { eventType, description ->
        (
            eventType != RoadEventType.COMMENT &&
                eventType != RoadEventType.OTHER &&
                eventType != RoadEventType.ROAD_RESTRICTION
            ) || description.isNotEmpty()
    }

    private val _resultChannel = MutableChannel<AddEventResult>()
    val resultChannel: Channel<AddEventResult> = _resultChannel

    private val coroutineScope = MainScope()
    private val closeables = mutableListOf<AutoCloseable>()

    init {
        map.camera.let { camera ->
            closeables.add(camera)
            // Each handler takes the changed value from its argument and reads the other two from
            // the camera, so any single change yields a fresh marker point.
            closeables.add(camera.sizeChannel.connect(DirectUiThreadExecutor) {
                updateMarkerPosition(it, camera.positionPoint, camera.padding)
            })
            closeables.add(camera.paddingChannel.connect(DirectUiThreadExecutor) {
                updateMarkerPosition(camera.size, camera.positionPoint, it)
            })
            closeables.add(camera.positionPointChannel.connect(DirectUiThreadExecutor) {
                updateMarkerPosition(camera.size, it, camera.padding)
            })
        }
    }

    fun onEventTypeClicked(type: RoadEventType) {
        _eventTypeChannel.value = type
    }

    fun onDescriptionEntered(description: String) {
        _descriptionChannel.value = description
    }

    fun onLaneClicked(lane: Lane) {
        // The set is cloned so the EnumSet already stored in the channel, which subscribers may
        // hold, is not changed in place; the new set replaces it.
        val lanes = _lanesChannel.value.clone()
        if (lanes.contains(lane)) {
            lanes.remove(lane)
        } else {
            lanes.add(lane)
        }
        _lanesChannel.value = lanes
    }

    fun onSendClicked() {
        coroutineScope.launch {
            // use closes this camera reference right after the position point is read, before the
            // send is awaited.
            val point = map.camera.use { it.position.point }
            _resultChannel.send(
                sendEvent(
                    roadEventManager = roadEventManager,
                    eventType = eventTypeChannel.value,
                    point = point,
                    lanes = lanesChannel.value,
                    description = descriptionChannel.value
                ).await()
            )
        }
    }

    override fun close() {
        // Cancelling first stops a pending send from emitting after close; clearing the list keeps
        // a second close from closing the same objects again.
        coroutineScope.cancel()
        closeables.forEach { it.closeQuietly() }
        closeables.clear()
    }

    // The position point is relative to the area of the screen left inside the padding.
    private fun updateMarkerPosition(size: ScreenSize, point: CameraPositionPoint, padding: Padding) {
        // Example: width 1000 with left and right padding 100 gives the range 100..900, and
        // point.x 0.5 gives x = 100 + 800 * 0.5 = 500.
        val left = padding.left
        val right = size.width - padding.right
        val top = padding.top
        val bottom = size.height - padding.bottom

        val x = lerp(left, right, point.x)
        val y = lerp(top, bottom, point.y)

        _markerPositionChannel.value = ScreenPoint(x, y)
    }

    private fun lerp(start: Float, end: Float, amount: Float): Float {
        return start + (end - start) * amount
    }
}
