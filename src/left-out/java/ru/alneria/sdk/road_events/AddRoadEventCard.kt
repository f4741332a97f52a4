/*
 * Builds the road-event creation card and binds it both ways to an AddRoadEventCardModel. The init
 * block inflates the layout, creates one icon per RoadEventType, and looks up the three lane views
 * and the description field. attachToModel then sends clicks and text edits to the model's
 * on-methods and subscribes to its channels to redraw the selection. Views are paired with enum
 * values by list position, so view i stands for values()[i]. Every subscription and listener goes
 * into closeables for later release.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import ru.alneria.sdk.R
import ru.alneria.sdk.platform.DirectUiThreadExecutor

import resources.ColorStateListHelper

/**
 * Карточка для создания события о ситуации на дороге
 */
public class AddRoadEventCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AddRoadEventControl(context, attrs, defStyleAttr) {
    private val eventTypeViews: List<ImageView>
    private val eventTypeTextView: TextView
    private val laneViews: List<ImageView>
    private val laneTextView: View
    private val lanesContainer: View
    private val descriptionView: EditText
    private val spacerView: View

    init {
        inflate(context, R.layout.dgis_add_road_event_card, this)
        val eventTypesContainer = findViewById<ViewGroup>(R.id.dgisAddRoadEventCardEventTypesContainer)
        // Icons are created in enum declaration order, which the position-based lookups in
        // attachToModel depend on. All of them start half-transparent, meaning unselected.
        eventTypeViews = RoadEventType.values().map {
            ImageView(context).apply {
                setImageResource(it.toIcon())
                isClickable = true
                alpha = 0.5f
                eventTypesContainer.addView(this)
            }
        }
        eventTypeTextView = findViewById(R.id.dgisAddRoadEventCardEventTypeText)
        laneViews = listOf<ImageView>(
            findViewById<ImageView>(R.id.dgisAddRoadEventCardEventLane0),
            findViewById<ImageView>(R.id.dgisAddRoadEventCardEventLane1),
            findViewById<ImageView>(R.id.dgisAddRoadEventCardEventLane2),
        )
        laneTextView = findViewById(R.id.dgisAddRoadEventCardLaneText)
        lanesContainer = findViewById(R.id.dgisAddRoadEventCardLanesContainer)
        descriptionView = findViewById<EditText>(R.id.dgisAddRoadEventCardDescription).apply {
            // This replaces any filters set in the layout, so input past 200 characters is cut off
            // before it reaches the model.
            filters = arrayOf(InputFilter.LengthFilter(MAX_DESCRIPTION_LENGTH))
        }
        spacerView = findViewById(R.id.dgisAddRoadEventCardSpacer)
    }

    override fun attachToModel(model: AddRoadEventCardModel) {
        closeables.add(model.eventTypeChannel.connect(DirectUiThreadExecutor) { checked ->
            eventTypeViews.forEachIndexed { index, view ->
                view.alpha = when {
                    // Only the icon whose position equals the checked type's ordinal is fully
                    // opaque. For example, if that ordinal is 2, the third icon gets 1.0 and the
                    // others 0.5.
                    checked.ordinal == index -> {
                        1.0f
                    }

                    else -> {
                        0.5f
                    }
                }
            }
            eventTypeTextView.text = checked.toUiString(context)
        })
        eventTypeViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                // The click does not change any highlight by itself; the icons are redrawn only
                // from eventTypeChannel.
                model.onEventTypeClicked(RoadEventType.values()[index])
            }
        }

        closeables.add(model.lanesChannel.connect(DirectUiThreadExecutor) { checked ->
            laneViews.forEachIndexed { index, view ->
                val isChecked = checked.contains(Lane.values()[index])
                if (isChecked) {
                    view.setImageResource(R.drawable.dgis_ic_check)
                } else {
                    // An unchecked lane shows no image, only the dimmed background tint.
                    view.setImageBitmap(null)
                }
                view.backgroundTintList = ColorStateListHelper.getColorStateList(
                    context, if (isChecked) R.color.dgis_secondary else R.color.dgis_card_text_dimmed
                )
            }
        })
        laneViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                model.onLaneClicked(Lane.values()[index])
            }
        }
        closeables.add(model.canSelectLanesChannel.connect(DirectUiThreadExecutor) {
            laneTextView.visibility = when {
                it -> {
                    VISIBLE
                }

                else -> {
                    GONE
                }
            }
            lanesContainer.visibility = when {
                it -> {
                    VISIBLE
                }

                else -> {
                    GONE
                }
            }
            // The spacer takes the lanes' place: it is visible exactly when the lane label and the
            // lane container are hidden.
            spacerView.visibility = when {
                it.not() -> {
                    VISIBLE
                }

                else -> {
                    GONE
                }
            }
        })
        val descriptionListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This runs for every edit, including a setText from the description channel, so
                // text pushed by the model is reported back through onDescriptionEntered.
                model.onDescriptionEntered(s.toString())
            }
        }
        descriptionView.addTextChangedListener(descriptionListener)
        closeables.add(model.descriptionChannel.connect(DirectUiThreadExecutor) {
            // Skipping equal text avoids a setText that would move the cursor and fire
            // afterTextChanged again.
            if (it != descriptionView.text.toString()) {
                descriptionView.setText(it)
            }
        })

        // Removes the click listeners and the text watcher set above. The channel connections are
        // closed through their own entries in closeables.
        closeables.add(AutoCloseable {
            eventTypeViews.forEach { it.setOnClickListener(null) }
            laneViews.forEach { it.setOnClickListener(null) }
            descriptionView.removeTextChangedListener(descriptionListener)
        })
    }

    public companion object {
        /**
         * Максимальная длина описания события
         */
        public const val MAX_DESCRIPTION_LENGTH: Int = 200
    }
}

/**
 * The when is exhaustive over the enum, so adding a RoadEventType without an icon mapping fails to
 * compile.
 */
private fun RoadEventType.toIcon(): Int = when (this) {
    RoadEventType.ACCIDENT -> R.drawable.dgis_ic_road_event_type_accident
    RoadEventType.ROAD_WORKS -> R.drawable.dgis_ic_road_event_type_works
    RoadEventType.CAMERA -> R.drawable.dgis_ic_road_event_type_camera
    RoadEventType.COMMENT -> R.drawable.dgis_ic_road_event_type_comment
    RoadEventType.ROAD_RESTRICTION -> R.drawable.dgis_ic_road_event_type_restriction
    RoadEventType.OTHER -> R.drawable.dgis_ic_road_event_type_other
}

/**
 * Uses the same exhaustive mapping for the label text, read from the context's string resources.
 */
private fun RoadEventType.toUiString(context: Context): String = when (this) {
    RoadEventType.ACCIDENT -> context.getString(R.string.dgis_road_event_type_accident)
    RoadEventType.ROAD_WORKS -> context.getString(R.string.dgis_road_event_type_works)
    RoadEventType.CAMERA -> context.getString(R.string.dgis_road_event_type_camera)
    RoadEventType.COMMENT -> context.getString(R.string.dgis_road_event_type_comment)
    RoadEventType.ROAD_RESTRICTION -> context.getString(R.string.dgis_road_event_type_restriction)
    RoadEventType.OTHER -> context.getString(R.string.dgis_road_event_type_other)
}
