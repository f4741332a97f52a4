// Stand-in for the missing map SDK's map views (MapView, CompassControl, SnapToMapLayout); they draw nothing.
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.geometry.GeoPointWithElevation

class GestureManager internal constructor() {
    val disabled = mutableSetOf<Gesture>()

    var settingsAboutMapPositionPoint: EventsProcessingSettings? = null
        @JvmName("assignSettingsAboutMapPositionPoint") set

    fun setSettingsAboutMapPositionPoint(settings: EventsProcessingSettings) { settingsAboutMapPositionPoint = settings }

    fun enableGesture(gesture: Gesture) { disabled.remove(gesture) }

    fun disableGesture(gesture: Gesture) { disabled.add(gesture) }
}

open class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    private val map = Map()
    private val tapCallbacks = mutableListOf<(RenderedObjectInfo) -> Unit>()

    val gestureManager: GestureManager? = GestureManager()

    /** The map is handed over on the next main-loop turn. */
    fun getMapAsync(callback: (Map) -> Unit) {
        post { callback(map) }
    }

    fun addObjectTappedCallback(callback: (RenderedObjectInfo) -> Unit) { tapCallbacks.add(callback) }

    /** Like the surface a real map view draws on, it takes all the room its parent offers. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        map.camera.updateSize(ScreenSize(w, h))
    }
}

class CompassControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)

/** Holds child views tied to map points; as nothing is drawn they are laid out as in a FrameLayout. */
class SnapToMapLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    class LayoutParams(width: Int, height: Int, val position: GeoPointWithElevation) : FrameLayout.LayoutParams(width, height)
}
