package ru.alneria.sdk

import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Продолжительность, с точностью до миллисекунд.
 */
data class Duration internal constructor(internal val value: Long) :
    Comparable<Duration> {
    /**
     * @property inDays Количество полных дней
     */
    val inDays: Long
        get() = TimeUnit.MILLISECONDS.toDays(value)

    /**
     * @property inHours Количество полных часов
     */
    val inHours: Long
        get() = TimeUnit.MILLISECONDS.toHours(value)

    /**
     * @property inMilliseconds Количество милисекунд
     */
    val inMilliseconds: Long
        get() = value

    /**
     * @property inMinutes Количество полных минут
     */
    val inMinutes: Long
        get() = TimeUnit.MILLISECONDS.toMinutes(value)

    /**
     * @property inSeconds Количество полных секунд
     */
    val inSeconds: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(value)

    /**
     * Long division truncates toward zero, so 7 ms / 2 is 3 ms and -7 ms / 2 is -3 ms. Dividing by
     * 0 throws ArithmeticException.
     */
    operator fun div(i: Int): Duration {
        return Duration(value / i)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Duration) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    operator fun minus(other: Duration): Duration {
        return Duration(value - other.value)
    }

    operator fun plus(other: Duration): Duration {
        return Duration(value + other.value)
    }

    /**
     * Long multiplication wraps silently on overflow and does not clamp.
     */
    operator fun times(i: Int): Duration {
        return Duration(value * i)
    }

    /**
     * Формат (с учетом знака): HH:MM:SS, при ненулевых миллисекундах HH:MM:SS.mmm
     *
     * @return Строковое представление длительности
     */
    override fun toString(): String {
        // Components are computed from the magnitude, and the sign is added once at the end. For
        // example, -3_723_004 ms gives "-01:02:03.004".
        val absValue = abs(value)

        // Hours are not wrapped into days, so 25 hours prints as "25:00:00". The %02d format pads
        // to two digits but does not cap the value.
        val hours = TimeUnit.MILLISECONDS
            .toHours(absValue)

        val minutes = TimeUnit.MILLISECONDS
            .toMinutes(absValue - TimeUnit.HOURS.toMillis(hours))

        val seconds = TimeUnit.MILLISECONDS
            .toSeconds(absValue - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))

        val millis = absValue - TimeUnit.HOURS.toMillis(hours) -
            TimeUnit.MINUTES.toMillis(minutes) - TimeUnit.SECONDS.toMillis(seconds)

        var res = "%02d:%02d:%02d".format(hours, minutes, seconds)

        // The fraction appears only when it is non-zero. 1500 ms gives "00:00:01.500", while 1000
        // ms gives "00:00:01".
        if (millis != 0L) {
            res += ".%03d".format(millis)
        }

        // The sign test uses value, not absValue, so only negative durations get the leading
        // minus.
        if (value < 0) res = StringBuilder(res).insert(0, "-").toString()
        return res
    }

    operator fun unaryMinus(): Duration {
        return Duration(-value)
    }

    override operator fun compareTo(other: Duration): Int {
        return value.compareTo(other.value)
    }

    /**
     * roundToLong rounds ties upward, so 10 ms / 4.0 is 3 ms. A NaN quotient throws
     * IllegalArgumentException, and an infinite one clamps to the Long range.
     */
    operator fun div(d: Double): Duration {
        return Duration((value / d).roundToLong())
    }

    operator fun times(d: Double): Duration {
        return Duration((value * d).roundToLong())
    }

    companion object {
        /**
         * @property ZERO Нулевая длительность
         */
        @JvmField
        val ZERO: Duration = Duration(0)

        /**
         * Создание длительности с шагом в днях
         *
         * @param days Количество дней
         *
         * @return Длительность [Duration]
         */
        @JvmStatic
        fun ofDays(days: Long): Duration {
            // TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
            // This applies to every of* factory except ofMilliseconds.
            return Duration(TimeUnit.DAYS.toMillis(days))
        }

        /**
         * Создание длительности с шагом в часах
         *
         * @param hours Количество часов
         *
         * @return Длительность [Duration]
         */
        @JvmStatic
        fun ofHours(hours: Long): Duration {
            return Duration(TimeUnit.HOURS.toMillis(hours))
        }

        /**
         * Создание длительности с шагом в миллисекундах
         *
         * @param milliseconds Количество миллисекунд
         *
         * @return Длительность [Duration]
         */
        @JvmStatic
        fun ofMilliseconds(milliseconds: Long): Duration {
            return Duration(milliseconds)
        }

        /**
         * Создание длительности с шагом в минутах
         *
         * @param minutes Количество минут
         *
         * @return Длительность [Duration]
         */
        @JvmStatic
        fun ofMinutes(minutes: Long): Duration {
            return Duration(TimeUnit.MINUTES.toMillis(minutes))
        }

        /**
         * Создание длительности с шагом в секундах
         *
         * @param seconds Количество секунд
         *
         * @return Длительность [Duration]
         */
        @JvmStatic
        fun ofSeconds(seconds: Long): Duration {
            return Duration(TimeUnit.SECONDS.toMillis(seconds))
        }
    }
}

val Long.days: Duration
    get() = Duration.ofDays(this)

val Long.hours: Duration
    get() = Duration.ofHours(this)

val Long.milliseconds: Duration
    get() = Duration.ofMilliseconds(this)

val Long.minutes: Duration
    get() = Duration.ofMinutes(this)

val Long.seconds: Duration
    get() = Duration.ofSeconds(this)

/**
 * The Int is widened before scaling, so conversion is done in Long arithmetic.
 */
val Int.days: Duration
    get() = Duration.ofDays(this.toLong())

val Int.hours: Duration
    get() = Duration.ofHours(this.toLong())

val Int.milliseconds: Duration
    get() = Duration.ofMilliseconds(this.toLong())

val Int.minutes: Duration
    get() = Duration.ofMinutes(this.toLong())

val Int.seconds: Duration
    get() = Duration.ofSeconds(this.toLong())

/**
 * On a tie b is returned, though the two are equal by value.
 */
fun max(a: Duration, b: Duration): Duration {
    return if (a.value > b.value) a else b
}

fun min(a: Duration, b: Duration): Duration {
    return if (a.value < b.value) a else b
}

/**
 * This lets the Int stand on the left, as 3 * duration.
 */
operator fun Int.times(duration: Duration): Duration {
    return duration.times(this)
}

operator fun Double.times(duration: Duration): Duration {
    return duration.times(this)
}
