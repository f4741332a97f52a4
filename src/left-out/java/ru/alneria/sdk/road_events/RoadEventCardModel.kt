/*
 * Turns a RoadEvent into display values for the card and keeps the photo and action results
 * flowing while it is open. The init block subscribes to photoSize and reloads the preview for
 * each size. close cancels the coroutine scope, then closes everything in closeables.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import util.closeQuietly

import ru.alneria.sdk.Channel
import ru.alneria.sdk.Logger
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel

internal class RoadEventCardModel(
    event: RoadEvent,
    photoSize: StatefulChannel<ScreenSize>,
    context: Context,
) : AutoCloseable {
    private val coroutineScope: CoroutineScope = MainScope()
    private val closeables = mutableListOf<AutoCloseable>()

    val name = event.name
    /**
     * An empty description becomes null, and the author is handled the same way below.
     */
    val description = event.description.ifEmpty { null }
    val lanes = event.lanes.toUiString(context)
    val schedule = event.schedule?.toUiString(context)
    val creationTime = event.timestamp?.toUiString(context)
    val author = event.author.toUiString().ifEmpty { null }
    private val _photoChannel = MutableStatefulChannel<Bitmap?>(null)
    val photoChannel: StatefulChannel<Bitmap?> = _photoChannel
    private val _actionCompletedChannel = MutableChannel<Pair<RoadEventAction, ActionResult>>()
    val actionCompletedChannel: Channel<Pair<RoadEventAction, ActionResult>> = _actionCompletedChannel
    private val _removeCompletedChannel = MutableChannel<ActionResult>()
    val removeCompletedChannel: Channel<ActionResult> = _removeCompletedChannel

    /**
     * With a remover the card offers a single remove button and ignores availableActions;
     * otherwise every available action gets its own button. Both are added to closeables.
     */
    val actions: List<RoadEventActionButtonModel> = event.remover?.let {
        closeables += it
        listOf(
            RemoveRoadEventActionButtonModel(
                context,
                it,
                coroutineScope,
                channel = _removeCompletedChannel,
            )
        )
    } ?: run {
        event.availableActions.map {
            closeables += it
            RoadEventActionButtonModelImpl(it, coroutineScope, _actionCompletedChannel)
        }
    }

    private var photoLoadingJob: Job? = null
    private fun loadPhoto(event: RoadEvent, photoSize: ScreenSize) {
        // Cancelling the earlier load keeps a preview for an older size from overwriting a newer
        // one.
        photoLoadingJob?.cancel()
        photoLoadingJob = coroutineScope.launch {
            try {
                // With no URL for this size nothing loads, and photoChannel keeps its current
                // bitmap.
                val photoUrl = event.getPreviewUrl(photoSize) ?: return@launch
                _photoChannel.value = loadBitmap(photoUrl)
            } catch (exception: Throwable) {
                Logger.w("Failed to load RoadEvent photo:", exception)
            }
        }
    }

    init {
        // This block sits after photoLoadingJob's declaration, so that field is initialized before
        // this subscription calls loadPhoto.
        closeables += photoSize.connect { loadPhoto(event, it) }
    }

    override fun close() {
        // Cancelling the scope first stops the photo load and action coroutines before the rest is
        // closed.
        coroutineScope.cancel()
        closeables.forEach { it.closeQuietly() }
        closeables.clear()
    }
}
