// Stand-in for the missing map SDK's point in time (time since the Unix epoch).
package ru.alneria.sdk

data class TimePoint(val timeFromEpoch: Duration) : Comparable<TimePoint> {
    operator fun minus(other: TimePoint): Duration = timeFromEpoch - other.timeFromEpoch

    override fun compareTo(other: TimePoint): Int = timeFromEpoch.compareTo(other.timeFromEpoch)

    companion object {
        @JvmField val EPOCH = TimePoint(Duration.ZERO)
        @JvmField val INFINITY = TimePoint(Duration.ofMilliseconds(Long.MAX_VALUE))

        @JvmStatic fun now(): TimePoint = ofEpochMilliseconds(System.currentTimeMillis())

        @JvmStatic fun ofEpochMilliseconds(milliseconds: Long): TimePoint = TimePoint(Duration.ofMilliseconds(milliseconds))
    }
}
