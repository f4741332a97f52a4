/*
 * Turns road event data into display values. Text comes from Android string resources and
 * DateUtils, and images are fetched over HTTP and decoded on Dispatchers.Default. The functions
 * are suspend functions, so they must be called from a coroutine.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.alneria.sdk.DGis
import ru.alneria.sdk.R
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.TimePoint
import ru.alneria.sdk.await
import ru.alneria.sdk.http.HttpGlobal
import java.util.EnumSet

internal suspend fun RoadEvent.getPreviewUrl(size: ScreenSize): String? {
    // A non-positive width or height returns null before any photo request is made.
    if (size.width <= 0 || size.height <= 0) return null
    // Waits for the photo list, and an empty list yields null.
    return photos().await().firstOrNull()?.previewUrl(size)
}

internal suspend fun loadBitmap(imageUrl: String): Bitmap {
    val data = try {
        HttpGlobal.`$downloadData`(DGis.context(), imageUrl).await()
    } catch (exception: Throwable) {
        // Any download failure is rethrown with the URL in the message and the original exception
        // kept as the cause.
        throw RuntimeException("Failed to load bitmap '$imageUrl'", exception)
    }
    return withContext(Dispatchers.Default) {
        // decodeByteArray returns null for undecodable bytes, and that null is turned into an
        // exception here.
        BitmapFactory.decodeByteArray(data, 0, data.size)
            ?: throw RuntimeException("Failed to decode bitmap '$imageUrl'")
    }
}

internal fun AuthorInfo.toUiString() = name

internal fun EnumSet<Lane>.toUiString(context: Context): String? {
    if (isEmpty()) return null
    // EnumSet iterates in enum ordinal order, so the text follows that order no matter how the set
    // was built; joinToString separates entries with ", ".
    return mapIndexed { idx, lane ->
        val text = when (lane) {
            Lane.LEFT -> context.getString(R.string.dgis_route_event_left_lane)
            Lane.CENTER -> context.getString(R.string.dgis_route_event_middle_lane)
            Lane.RIGHT -> context.getString(R.string.dgis_route_event_right_lane)
        }
        // Only the first entry has its first character upper-cased, and the rest stay as in the
        // resources.
        if (idx == 0 && text.isNotEmpty()) text.first().uppercase() + text.substring(1) else text
    }.joinToString()
}

internal fun TimePoint.toUiString(context: Context): String {
    val now = System.currentTimeMillis()
    val lastAt = timeFromEpoch.inMilliseconds
    // A time in the future gives a negative value, which falls into the "just now" branch.
    val durationFromChange = now - lastAt

    return when {
        // Anything from the last four minutes is shown as "just now".
        durationFromChange <= 4 * DateUtils.MINUTE_IN_MILLIS -> context.getString(
            R.string.dgis_just_now
        )

        // Within a day the text is relative, with minute resolution. Anything older shows the date
        // only, with leading and trailing dots trimmed.
        durationFromChange <= DateUtils.DAY_IN_MILLIS -> DateUtils.getRelativeTimeSpanString(
            lastAt,
            now,
            DateUtils.MINUTE_IN_MILLIS,
        ).toString()

        else -> DateUtils.formatDateTime(
            context,
            lastAt,
            DateUtils.FORMAT_SHOW_DATE,
        ).trim('.')
    }
}
