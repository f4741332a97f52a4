/*
 * Marker view that shows the icon for the selected event type and moves to the model's marker
 * point. It stays invisible until the first point arrives, and again after detaching.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import ru.alneria.sdk.R
import ru.alneria.sdk.platform.DirectUiThreadExecutor

class AddRoadEventMarker @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AddRoadEventControl(context, attributeSet, defStyleAttr) {

    private val imageView: ImageView

    init {
        inflate(context, R.layout.dgis_add_road_event_marker, this)
        imageView = findViewById<ImageView>(R.id.dgisAddRoadEventMarker).also {
            it.visibility = View.INVISIBLE
        }
    }

    override fun attachToModel(model: AddRoadEventCardModel) {
        closeables.add(model.eventTypeChannel.connect(DirectUiThreadExecutor) {
            imageView.setImageResource(toMarkerImage(it))
        })
        closeables.add(model.markerPositionChannel.connect {
            // Half the width is subtracted to center the image on the point, and the full height
            // so that its bottom edge sits on it; for width 40 and x 500, translationX is 480.
            translationX = it.x - 0.5f * imageView.width
            translationY = it.y - imageView.height
            imageView.visibility = View.VISIBLE
        })
    }

    override fun detachFromModel() {
        super.detachFromModel()
        imageView.visibility = View.INVISIBLE
    }
}
