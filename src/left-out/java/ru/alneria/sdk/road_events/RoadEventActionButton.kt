/*
 * Shows one road event action as a clickable view whose icon, label, count badge and colours
 * follow a RoadEventActionButtonModel. Attaching to a window applies the icon and the uppercased
 * name. It also subscribes to the count and highlight channels through DirectUiThreadExecutor and
 * forwards clicks to the model. Detaching closes every subscription and removes the click
 * listener, so subscriptions exist only while the view is attached, and each re-attach subscribes
 * again.
 */
package ru.alneria.sdk.road_events

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import resources.ColorStateLists
import ru.alneria.sdk.R
import ru.alneria.sdk.platform.DirectUiThreadExecutor
import ru.alneria.sdk.ui.setResourceAndVisibility
import ru.alneria.sdk.ui.setTextAndVisibility
import utils.closeQuietly

@SuppressLint("ViewConstructor")
class RoadEventActionButton(val model: RoadEventActionButtonModel, context: Context) : FrameLayout(context) {
    /**
     * Holds the handles opened in attachToModel. The list is cleared on detach so that a later
     * detach does not close handles from an earlier attach.
     */
    private val closeables = mutableListOf<AutoCloseable>()
    private val iconView: ImageView
    private val nameView: TextView
    private val countView: TextView

    init {
        View.inflate(context, R.layout.dgis_road_event_action_button, this)
        iconView = findViewById(R.id.dgisRoadEventActionIcon)
        nameView = findViewById(R.id.dgisRoadEventActionName)
        countView = findViewById(R.id.dgisRoadEventActionCount)
        isClickable = true
    }

    private fun attachToModel() {
        setResourceAndVisibility(iconView, model.icon?.toResourceId())
        setTextAndVisibility(nameView, model.name?.uppercase())

        closeables.add(model.countChannel.connect(DirectUiThreadExecutor) { count ->
            setTextAndVisibility(countView, count?.toString())
        })

        closeables.add(model.highlightChannel.connect(DirectUiThreadExecutor) { highlight ->
            val colorId = highlight?.toColorId()

            iconView.imageTintList = ColorStateLists.load(context, colorId ?: R.color.dgis_card_icon)
            nameView.setTextColor(ContextCompat.getColor(context, colorId ?: R.color.dgis_card_text))
            countView.backgroundTintList = ColorStateLists.load(context, colorId ?: R.color.dgis_card_overlay)
            countView.setTextColor(ContextCompat.getColor(context, if (highlight != null) android.R.color.white else R.color.dgis_card_text_dimmed))
        })

        setOnClickListener { model.onClicked() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachToModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        closeables.forEach { it.closeQuietly() }
        closeables.clear()

        setOnClickListener(null)
    }
}
