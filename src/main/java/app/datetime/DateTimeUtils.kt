/*
 * Formats Joda DateTime values for display in the app's current language, choosing 12- or 24-hour
 * patterns and using localized today and tomorrow strings where they apply. Zone, locale and
 * current time are getters, so each read builds a fresh value and picks up language changes.
 */
package app.datetime

import android.text.format.DateFormat
import androidx.fragment.app.Fragment
import app.fragment.transition.isToday
import app.fragment.transition.isTomorrow
import app.session3.DeviceInfo
import org.joda.time.format.DateTimeFormat
import app.locale.LocaleHelper
import app.resources.StyleIds
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.time.Instant
import java.util.Locale

object DateTimeUtils {
    /**
     * Fixed Asia/Yerevan zone used by now2 and formatIsoDate; it does not follow the device's zone
     * setting.
     */
    val timeZone
        get() = DateTimeZone.forID("Asia/Yerevan")

    val locale get() = Locale(LocaleHelper.getCurrentLanguage())

    val now2
        get() = DateTime.now(timeZone)

    val epochSecond2 get() = Instant.now()
        .getEpochSecond()

    /**
     * Gives the device default zone's current offset in whole hours. Integer division truncates,
     * so +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3.
     */
    val offsetHours get() = DateTimeZone
        .getDefault()
        .getOffset(DateTime.now()) / 3600_000

    fun formatDayAndTime(dateTime: DateTime, fragment: Fragment): String {
        // The today and tomorrow checks run before the dd MMM pattern, so only other days show a
        // day and month. The time is then appended after a comma.
        val datePart = when {
            dateTime.isToday() -> fragment.getString(StyleIds.today)
            dateTime.isTomorrow() -> fragment.getString(StyleIds.tomorrow)
            else -> DateTimeFormat
                .forPattern("dd MMM")
                .withLocale(locale)
                .print(dateTime)
        }

        val timePart = DateTimeFormat
            .forPattern(if (DateFormat.is24HourFormat(fragment.context)) "HH:mm" else "hh:mm a")
            .withLocale(locale)
            .print(dateTime)

        return "$datePart, $timePart"
    }

    fun formatRelativeDateTime(dateTime: DateTime, fragment: Fragment): String {
        val context = fragment.context
        val isTwentyFourHourFormat: Boolean = DateFormat.is24HourFormat(context)

        val timePattern: String = if (isTwentyFourHourFormat) {
            "HH:mm"
        } else {
            "hh:mm a"
        }

        val dateTimePattern: String = if (isTwentyFourHourFormat) {
            "d MMM yyyy, HH:mm" // 24-hour
        } else {
            "d MMM yyyy, hh:mm a" // 12-hour
        }

        // Days other than today and tomorrow get the full pattern, and isBeforeNow picks the past
        // or upcoming template. A time earlier today still takes the today branch.
        return if (dateTime.isToday()) {
            val timePart = dateTime.toString(timePattern, locale)
            fragment.getString(StyleIds.todayAt, timePart)
        } else if (dateTime.isTomorrow()) {
            val timePart = dateTime.toString(timePattern, locale)
            fragment.getString(StyleIds.tomorrowAt, timePart)
        } else {
            val formattedDate = dateTime.toString(dateTimePattern, locale)
            if (dateTime.isBeforeNow()) {
                fragment.getString(StyleIds.pastDateTime, formattedDate)
            } else {
                fragment.getString(StyleIds.upcomingDateTime, formattedDate)
            }
        }
    }

    fun formatIsoDate(isoDate: String): String {
        // Parses the ISO string and converts it to timeZone, taking the 12/24-hour choice from
        // DeviceInfo. A malformed string makes Joda throw IllegalArgumentException.
        return DateTime(isoDate, timeZone)
            .toString(
                if (DeviceInfo.is24HourFormat()) {
                    "EEE MMM dd, HH:mm"
                } else {
                    "EEE MMM dd, hh:mm a"
                },
                locale
            )
    }

    fun formatWeekdayDate(dateTime: DateTime): String {
        return DateTimeFormat
            .forPattern("EEE MMM dd")
            .withLocale(locale)
            .print(dateTime)
    }
}
