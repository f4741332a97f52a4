package ru.alneria.sdk

/**
 * Времени суток
 *
 * @property hours Часы
 * @property minutes Минуты
 *
 */
data class DayTime(
    val hours: Byte,
    val minutes: Byte
) {
    /**
     * The empty companion object lets extensions be declared and called on the type itself, as
     * DayTime.name().
     */
    companion object
}
