/*
 * Binds a send button to an AddRoadEventCardModel. Clicks call onSendClicked, and values from
 * canSendChannel recolour the text: normal when true, dimmed when false. Each binding is stored in
 * the inherited closeables list so that it can be undone later.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.content.ContextCompat

import ru.alneria.sdk.R
import ru.alneria.sdk.platform.DirectUiThreadExecutor

/**
 * Кнопка «Отправить»
 */
public class AddRoadEventButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AddRoadEventControl(context, attrs, defStyleAttr) {
    private val view: TextView

    init {
        inflate(context, R.layout.dgis_add_road_event_button, this)
        view = findViewById(R.id.dgisAddRoadEventButton)
    }

    override fun attachToModel(model: AddRoadEventCardModel) {
        view.setOnClickListener {
            model.onSendClicked()
        }
        // Clearing the listener on close stops a detached button from still calling into the
        // model.
        closeables.add(AutoCloseable {
            view.setOnClickListener(null)
        })

        // The connection returned by connect is kept in closeables, so this subscription ends
        // together with the click binding.
        closeables.add(model.canSendChannel.connect(DirectUiThreadExecutor) {
            view.setTextColor(
                ContextCompat.getColor(
                    context, when {
                        it -> {
                            R.color.dgis_on_secondary
                        }

                        else -> {
                            R.color.dgis_on_secondary_dimmed
                        }
                    }
                )
            )
        })
    }
}
