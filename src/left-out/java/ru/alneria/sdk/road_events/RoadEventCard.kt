/*
 * Shows one RoadEvent as a card with text fields, an optional photo and a row of action buttons.
 * Setting event, or attaching the view to a window, runs attachToEvent. That method drops the
 * previous model and subscriptions, fills the views from a new RoadEventCardModel and records
 * everything to undo in closeables. A layout listener pushes the photo's size into photoSize,
 * which the model watches to load a preview.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible

import util.closeQuietly

import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.R
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.platform.DirectUiThreadExecutor
import ru.alneria.sdk.ui.setTextAndVisibility

/**
 * Виджет для отображения карточки с информацией о событии
 *
 */
class RoadEventCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val photoSize = MutableStatefulChannel(ScreenSize())
    /**
     * Holds what must be undone before the next attachToEvent or on detach: the model, channel
     * connections and the layout listener.
     */
    private val closeables = mutableListOf<AutoCloseable>()

    private val nameView: TextView
    private val descriptionView: TextView
    private val lanesView: TextView
    private val scheduleView: TextView
    private val timestampAndUserView: TextView
    private val photoView: ImageView
    private val actionsView: ViewGroup
    var onActionCompleted: ((RoadEventAction, ActionResult) -> Unit)? = null
    var onRemoveCompleted: ((ActionResult) -> Unit)? = null


    init {
        inflate(context, R.layout.dgis_road_event_card, this)

        nameView = findViewById(R.id.dgisRoadEventCardName)
        descriptionView = findViewById(R.id.dgisRoadEventCardDescription)
        lanesView = findViewById(R.id.dgisRoadEventCardLanes)
        scheduleView = findViewById(R.id.dgisRoadEventCardSchedule)
        timestampAndUserView = findViewById(R.id.dgisRoadEventCardTimestampAndUser)
        photoView = findViewById(R.id.dgisRoadEventPhoto)
        actionsView = findViewById(R.id.dgisRoadEventCardActions)
    }

    /**
     * Событие, информация от которого
     * отображается на карточке.
     *
     * Если на карточке уже отображается данное событие,
     * метод не сделает ничего.
     */
    var event: RoadEvent? = null
        set(value) {
            if (field != value) {
                field = value
                // While detached only the field changes; onAttachedToWindow later builds the card
                // from it.
                if (isAttachedToWindow) {
                    attachToEvent(value)
                }
            }
        }

    private fun attachToEvent(event: RoadEvent?) {
        // Closing the previous model first keeps an older event's photo or results from reaching
        // the views after a switch.
        closeables.forEach { it.closeQuietly() }
        closeables.clear()

        // Buttons are rebuilt each time, and the row is shown again only if the new model has
        // actions.
        actionsView.removeAllViews()
        actionsView.isGone = true

        if (event == null) {
            nameView.setTextAndVisibility(null)
            descriptionView.setTextAndVisibility(null)
            lanesView.setTextAndVisibility(null)
            scheduleView.setTextAndVisibility(null)
            timestampAndUserView.setTextAndVisibility(null)
            photoView.setImageBitmap(null)
            return
        }

        val model = RoadEventCardModel(event, photoSize, context)
        closeables += model

        nameView.setTextAndVisibility(model.name)
        descriptionView.setTextAndVisibility(model.description)
        lanesView.setTextAndVisibility(model.lanes)
        scheduleView.setTextAndVisibility(model.schedule)
        // Joined with the default ", " separator, e.g. "10:00" and "user1" give "10:00, user1"; if
        // one is null only the other remains, and if both are null the empty string is passed.
        timestampAndUserView.setTextAndVisibility(listOfNotNull(model.creationTime, model.author).joinToString())

        closeables += model.photoChannel.connect(DirectUiThreadExecutor) { photoView.setImageBitmap(it) }
        // The callbacks are read when a result arrives, so they can be assigned after the event is
        // set.
        closeables += model.actionCompletedChannel.connect { (action, result) ->
            onActionCompleted?.invoke(action, result)
        }
        closeables += model.removeCompletedChannel.connect { result ->
            onRemoveCompleted?.invoke(result)
        }

        if (model.actions.isNotEmpty()) {
            for (action in model.actions) {
                // Every button gets weight 1F, so buttons share space equally where weights apply.
                actionsView.addView(
                    RoadEventActionButton(action, context),
                    LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        1F
                    )
                )
            }
            actionsView.isVisible = true
        }

        // For example, left 10, right 310, top 0 and bottom 200 give ScreenSize(300, 200) for the
        // model's next preview request.
        val layoutListener = View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            photoSize.value = ScreenSize(right - left, bottom - top)
        }
        photoView.addOnLayoutChangeListener(layoutListener)
        // Every attachToEvent adds a listener, so removing it here keeps old listeners from piling
        // up across event changes and reattachments.
        closeables += AutoCloseable { photoView.removeOnLayoutChangeListener(layoutListener) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds from the current event, including null, because detaching closed the previous
        // subscriptions.
        attachToEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        closeables.forEach { it.closeQuietly() }
        closeables.clear()
    }
}
