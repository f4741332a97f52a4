/*
 * Kotlin handle to a native road event manager. The public constructor obtains a native handle for
 * the SDK Context through _constructor and hands it to NativeObject. Each create method is a
 * native call that submits one event at a point with text and returns a Future of AddEventResult.
 */
package ru.alneria.sdk.road_events

import ru.alneria.sdk.Context
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import java.util.EnumSet

public class RoadEventManager internal constructor(handle: Long) : NativeObject(handle) {
    /**
     * This Context is the SDK's own type, not android.content.Context.
     */
    public constructor(context: Context) : this(_constructor(context))

    public external fun createRoadRestriction(
        point: GeoPoint,
        text: String,
    ): Future<AddEventResult>

    /**
     * Accident, road works and other events also carry the affected lanes.
     */
    public external fun createAccident(
        point: GeoPoint,
        lanes: EnumSet<Lane>,
        text: String,
    ): Future<AddEventResult>

    public external fun createRoadWorks(
        point: GeoPoint,
        lanes: EnumSet<Lane>,
        text: String,
    ): Future<AddEventResult>

    public external fun createCamera(
        point: GeoPoint,
        text: String,
    ): Future<AddEventResult>

    public external fun createOther(
        point: GeoPoint,
        lanes: EnumSet<Lane>,
        text: String,
    ): Future<AddEventResult>

    public external fun createComment(
        point: GeoPoint,
        text: String,
    ): Future<AddEventResult>

    public companion object {
        @JvmStatic
        private external fun _constructor(context: Context): Long
    }
}
