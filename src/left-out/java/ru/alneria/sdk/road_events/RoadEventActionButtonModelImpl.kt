/*
 * Adapts a RoadEventAction into a button model. Like and dislike actions show an icon and no
 * label, while confirmation and disproof show the action's name instead. Count and highlight are
 * derived from the action's info channel. A click toggles the action and sends the action with its
 * result to the shared completion channel.
 */
package ru.alneria.sdk.road_events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.await
import ru.alneria.sdk.map
import ru.alneria.sdk.road_events.RoadEventActionButtonModel.Highlight
import ru.alneria.sdk.road_events.RoadEventActionButtonModel.Icon
import ru.alneria.sdk.road_events.RoadEventActionType.CONFIRMATION
import ru.alneria.sdk.road_events.RoadEventActionType.DISLIKE
import ru.alneria.sdk.road_events.RoadEventActionType.DISPROOF
import ru.alneria.sdk.road_events.RoadEventActionType.LIKE

internal class RoadEventActionButtonModelImpl(
    private val action: RoadEventAction,
    private val coroutineScope: CoroutineScope,
    private val actionCompletedChannel: MutableChannel<Pair<RoadEventAction, ActionResult>>
) : RoadEventActionButtonModel {
    private val type = action.type

    override val icon = when (type) {
        LIKE -> Icon.Like
        DISLIKE -> Icon.Dislike
        CONFIRMATION -> null
        DISPROOF -> null
    }

    /**
     * The name is used only when there is no icon, so a button shows either an icon or a name but
     * never both.
     */
    override val name = if (icon == null) action.name else null

    /**
     * Maps a count of 0 to null, the same as a missing count. For example, a count of 3 stays 3.
     */
    override val countChannel = action.infoChannel.map { info -> if (info.count != 0) info.count else null }

    /**
     * Highlights only in the SET state. For example, a SET DISPROOF gives Negative, and an unset
     * LIKE gives null.
     */
    override val highlightChannel = action.infoChannel.map { info ->
        if (info.state != RoadEventActionState.SET) return@map null
        when (type) {
            LIKE -> Highlight.Positive
            DISLIKE -> Highlight.Negative
            CONFIRMATION -> Highlight.Positive
            DISPROOF -> Highlight.Negative
        }
    }

    override fun onClicked() {
        // The state is read from action.info when the coroutine runs, not from the last value
        // shown by highlightChannel.
        coroutineScope.launch {
            // Toggle the action: reset it when already set, otherwise set it
            val result = if (action.info.state == RoadEventActionState.SET) action.reset().await() else action.set().await()
            actionCompletedChannel.send(Pair(action, result))
        }
    }
}
