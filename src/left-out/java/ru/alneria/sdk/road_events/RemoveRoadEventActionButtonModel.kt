/*
 * Backs a button that removes a road event. It has no icon and a fixed localized label, and its
 * highlight is always negative. A click launches a coroutine in the supplied scope. That coroutine
 * waits on the remover's result and then sends the result to removeCompletedChannel.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.R
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.await

internal class RemoveRoadEventActionButtonModel(
    context: Context,
    private val remover: Remover,
    private val coroutineScope: CoroutineScope,
    private val removeCompletedChannel: MutableChannel<ActionResult>
) : RoadEventActionButtonModel {
    override val icon: RoadEventActionButtonModel.Icon?
        get() = null

    override val name: String = context.getString(R.string.dgis_remove_road_event)

    /**
     * The count stays null because nothing in this class ever writes to this channel.
     */
    override val countChannel: StatefulChannel<Int?> = MutableStatefulChannel<Int?>(null)

    override val highlightChannel: StatefulChannel<RoadEventActionButtonModel.Highlight?> = MutableStatefulChannel<RoadEventActionButtonModel.Highlight?>(RoadEventActionButtonModel.Highlight.Negative)

    override fun onClicked() {
        coroutineScope.launch {
            val result = remover.remove().await()
            removeCompletedChannel.send(result)
        }
    }
}
