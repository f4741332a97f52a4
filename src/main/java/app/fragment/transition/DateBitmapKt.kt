/*
 * Helpers that turn dates and times into display strings, plus helpers that load and rotate
 * bitmaps. The parsers read ISO-style timestamps, either with SimpleDateFormat and a fixed UTC
 * pattern or with Joda-Time's ISO parser. Every parsing helper except timeAgo returns an empty
 * string or null on bad input instead of throwing. The locale comes from DateTimeUtils.locale, and
 * the 12/24-hour choice from DeviceInfo.is24HourFormat, both read again on each call.
 */
package app.fragment.transition

import am.quanoza.main.presentation.GGApp
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.datetime.DateTimeUtils
import app.resources.StyleIds
import app.session3.DeviceInfo
import app.locale.LocaleHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import kotlin.math.abs

/**
 * Only the three pure rotations are handled; flip, transpose and normal orientations return the
 * same bitmap instance untouched.
 */
fun Bitmap.rotateByExif(orientation: Int): Bitmap {
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(270f)
        else -> this
    }
}

/**
 * Adds the offset to the current wall-clock time, so the result wraps past midnight: at 23:30 an
 * input of 45 gives "00:15".
 */
fun formatHourMinute(minutes: Int): String {
    val dateTime = DateTime.now().plusMinutes(minutes)
    val formatter = DateTimeFormat.forPattern("HH:mm")
    return formatter.print(dateTime)
}
fun Date.formatTimeInZone(zone: TimeZone): String {
    val timeFormat = if (DeviceInfo.is24HourFormat()) "HH:mm" else "hh:mm a"
    val formatter = SimpleDateFormat(timeFormat, DateTimeUtils.locale).apply {
        this.timeZone = zone
    }
    return formatter.format(this)
}
fun timeAgo(dateTimeString: String): String {
    val pastDateTime = DateTime(dateTimeString)
    val currentDateTime = DateTime.now()
    // abs makes future timestamps read like past ones, and each branch truncates, so 90 minutes
    // gives "1 h" and 30 seconds falls through to "0 min".
    val diffInMillis = abs(currentDateTime.millis - pastDateTime.millis)

    return when {
        TimeUnit.MILLISECONDS.toDays(diffInMillis) > 0 ->
            "${TimeUnit.MILLISECONDS.toDays(diffInMillis)} d"

        TimeUnit.MILLISECONDS.toHours(diffInMillis) > 0 ->
            "${TimeUnit.MILLISECONDS.toHours(diffInMillis)} h"

        TimeUnit.MILLISECONDS.toMinutes(diffInMillis) > 0 ->
            "${TimeUnit.MILLISECONDS.toMinutes(diffInMillis)} min"

        else ->
            "${TimeUnit.MILLISECONDS.toMinutes(diffInMillis)} min"
    }
}

fun DateTime.isToday(): Boolean {
    return this.toLocalDate() == DateTime.now().toLocalDate()
}
fun DateTime.isTomorrow(): Boolean {
    return this.toLocalDate() == DateTime.now().plusDays(1).toLocalDate()
}

/**
 * For 90 or 270 degrees the new bitmap has its width and height swapped.
 */
fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * ImageDecoder is used from API 28 on; runCatching turns any exception from either decoder into
 * null.
 */
fun Uri.loadBitmap(context: Context): Bitmap? {
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, this)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(context.contentResolver, this)
        }
    }.getOrNull()
}

fun Date.formatDate(): String {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return format.format(this)
}


fun String.parseIsoDate(): Date? {
    // The quoted 'Z' is matched only as literal text, so the zone is set to UTC to read the fields
    // as UTC.
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    return try {
        format.parse(this)
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}
fun String.formatDisplayDate(): String {
    val locale = DateTimeUtils.locale
    val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateTimeUtils.locale).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val output = SimpleDateFormat("dd MMM,yyyy", locale)

    return try {
        val date = input.parse(this)
        // The output pattern has no space after the comma, and unparseable input yields an empty
        // string.
        date?.let { output.format(it) } ?: ""
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }



}
fun formatDuration(durationInMinutes: Int): String {
    // Negative input is clamped to zero. For example, 125 gives "2 <hour unit> 5 <minute unit>",
    // 60 gives only the hour part, and 0 gives "0 <minute unit>" from the fallback below.
    val safeMinutes = maxOf(durationInMinutes, 0)
    val hours = safeMinutes / 60
    val minutes = safeMinutes % 60

    // Unit labels are resolved through a context wrapped for LocaleHelper's current language, not
    // the system locale.
    val localizedContext =
        LocaleHelper.wrapContext(GGApp.getInstance(), LocaleHelper.getCurrentLanguage())
    val hourStr = localizedContext.getString(StyleIds.hourUnit)
    val minStr = localizedContext.getString(StyleIds.minuteUnit)

    val durationBuilder = StringBuilder()

    if (hours > 0) {
        durationBuilder.append("$hours $hourStr")
    }

    if (minutes > 0) {
        if (durationBuilder.isNotEmpty()) {
            durationBuilder.append(" ")
        }
        durationBuilder.append("$minutes $minStr")
    }

    if (durationBuilder.isEmpty()) {
        durationBuilder.append("0 $minStr")
    }

    return durationBuilder.toString()
}

fun String.formatIsoTime(): String {
    val locale = DateTimeUtils.locale
    val parser = ISODateTimeFormat.dateTimeParser()
        .withLocale(locale)
        .withZone(DateTimeZone.forID(TimeZone.getDefault().id))

    val dateTime = try {
        parser.parseDateTime(this)
    } catch (e: IllegalArgumentException) {
        return ""
    }

    val pattern = if (DeviceInfo.is24HourFormat()) "HH:mm" else "hh:mm a"
    val formatter = DateTimeFormat.forPattern(pattern)
        .withLocale(locale)

    return formatter.print(dateTime)
}
