/*
 * Shares the current camera position through a state flow that starts as null, and reads the zoom
 * from it.
 */
package app.map;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ru.alneria.sdk.map.CameraPosition;
import ru.alneria.sdk.map.Zoom;

public final class CameraZoom {
    public static final CameraZoom INSTANCE = new CameraZoom();
    public static final int DEFAULT_ZOOM;
    private static final MutableStateFlow zoomState = StateFlowKt.MutableStateFlow(null);

    static {
        DEFAULT_ZOOM = 8;
    }

    private CameraZoom() {
    }

    public final MutableStateFlow getZoomState() {
        return zoomState;
    }

    public final float getZoom() {
        Zoom zoom;
        CameraPosition cameraPosition = (CameraPosition) zoomState.getValue();
        // If there is no position yet, or the position has no zoom, this returns 0.0f rather than
        // DEFAULT_ZOOM. A flow value that is not a CameraPosition throws ClassCastException on the
        // line above.
        if (cameraPosition == null || (zoom = cameraPosition.getZoom()) == null) return 0.0f;
        return zoom.getValue();
    }
}
