/*
 * Chooses the concrete interval of a schedule that a card should show, then formats it. The
 * absolute bounds form an allowed window, with EPOCH or INFINITY filling a missing side. Weekly
 * intervals are placed in the calendar week of now, copied into an adjacent week and clipped to
 * that window. The copy containing now wins, otherwise the earliest upcoming one does.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.text.format.DateUtils
import java.util.Calendar
import java.util.GregorianCalendar
import ru.alneria.sdk.R
import ru.alneria.sdk.TimePoint
import ru.alneria.sdk.WeekTime
import ru.alneria.sdk.WeekTimeInterval
import ru.alneria.sdk.max
import ru.alneria.sdk.min

public fun Schedule.getIntervalToShowInCard(now: TimePoint): Pair<TimePoint, TimePoint>? {
    // With both bounds null the result is null, even when weekly intervals exist.
    if (startTime == null && finishTime == null) return null
    val allowedInterval = (startTime ?: TimePoint.EPOCH) to (finishTime ?: TimePoint.INFINITY)

    if (weekTimeIntervals.isEmpty()) return allowedInterval

    return weekTimeIntervals.toTimeIntervals(now)
        .mapNotNull { it intersection allowedInterval }
        .let {
            // Containment includes both ends. If every candidate lies before now, the result is
            // null.
            it.firstOrNull { interval -> now in interval }
                ?: it.filter { interval -> interval.first >= now }
                    .minByOrNull { interval -> interval.first }
        }
}

/**
 * Each interval yields two candidates. If start falls after end within now's week, as when the
 * range crosses the locale's week boundary, the start is moved a week back or the end a week
 * forward.
 */
public fun List<WeekTimeInterval>.toTimeIntervals(now: TimePoint): List<Pair<TimePoint, TimePoint>> =
    fold(ArrayList<Pair<TimePoint, TimePoint>>(size + 1)) { acc, next ->
        val start = next.startTime.toTimePoint(now)
        val end = next.finishTime.toTimePoint(now)
        if (start <= end) {
            acc.add(start to end)
            acc.add(start.addWeeks(1) to end.addWeeks(1))
        } else {
            acc.add(start.addWeeks(-1) to end)
            acc.add(start to end.addWeeks(1))
        }
        acc
    }

public fun Schedule.toUiString(context: Context): String? {
    val intervalToShowInCard = this.getIntervalToShowInCard(TimePoint.now()) ?: return null
    val (startTime, finishTime) = intervalToShowInCard

    // An INFINITY end is shown as "from"; this check runs before the EPOCH check.
    if (finishTime == TimePoint.INFINITY) {
        return context.getString(
            R.string.dgis_road_event_from,
            context.formatTimePoint(startTime),
        )
    }

    if (startTime == TimePoint.EPOCH) {
        return context.getString(
            R.string.dgis_road_event_until,
            context.formatTimePoint(finishTime),
        )
    }

    return DateUtils.formatDateRange(
        context,
        startTime.timeFromEpoch.inMilliseconds,
        finishTime.timeFromEpoch.inMilliseconds,
        DateUtils.FORMAT_SHOW_DATE
                or DateUtils.FORMAT_SHOW_TIME,
    )
}

private fun Context.formatTimePoint(time: TimePoint) = DateUtils.formatDateTime(
    this,
    time.timeFromEpoch.inMilliseconds,
    DateUtils.FORMAT_SHOW_DATE
            or DateUtils.FORMAT_SHOW_TIME,
)

private operator fun Pair<TimePoint, TimePoint>.contains(time: TimePoint): Boolean =
    time in first..second

/**
 * Touching ranges count as disjoint. For example, 8–12 with 12–14 gives null, while 8–12 with
 * 10–14 gives 10–12.
 */
private infix fun Pair<TimePoint, TimePoint>.intersection(
    other: Pair<TimePoint, TimePoint>,
) = if (this.second <= other.first || this.first >= other.second)
    null
else
    max(this.first, other.first) to min(this.second, other.second)

/**
 * Calendar week arithmetic in the default time zone keeps the wall-clock time across
 * daylight-saving changes.
 */
private fun TimePoint.addWeeks(weeks: Int) =
    toCalendar().apply { add(Calendar.WEEK_OF_YEAR, weeks) }.toTimePoint()

private fun TimePoint.toCalendar() = GregorianCalendar().apply {
    timeInMillis = this@toCalendar.timeFromEpoch.inMilliseconds
}

private fun Calendar.toTimePoint(): TimePoint = TimePoint.ofEpochMilliseconds(timeInMillis)

/**
 * Moves now to the given weekday, hour and minute of its own calendar week, with seconds and
 * milliseconds zeroed. The result can lie before or after now.
 */
private fun WeekTime.toTimePoint(now: TimePoint): TimePoint {
    val dayTime = time
    return now.toCalendar().apply {
        set(Calendar.DAY_OF_WEEK, weekDay.ordinal + 1)
        set(Calendar.HOUR_OF_DAY, dayTime.hours.toInt())
        set(Calendar.MINUTE, dayTime.minutes.toInt())
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.toTimePoint()
}
