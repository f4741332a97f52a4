/*
 * Parses ISO-8601 date-time strings and re-expresses the same instant at a fixed +04:00 offset,
 * which never shifts for daylight saving.
 */
package app.datetime

import org.joda.time.format.ISODateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object IsoDateFormatter {
    private val zone: DateTimeZone = DateTimeZone.forOffsetHours(4)

    private val isoPrinter: DateTimeFormatter = ISODateTimeFormat.dateTimeParser()
        .withOffsetParsed()

    /**
     * Parses [iso] and moves the result into the fixed-offset zone.
     */
    fun zonedFormatter(iso: String): DateTime {
        // For example, 12:00Z becomes 16:00+04:00.
        val dateTime = isoPrinter
            .parseDateTime(iso)
            .withZone(zone)

        return dateTime
    }
}
