/*
 * Holds the outcome of adding a road event as a two-case union. A private byte tag records whether
 * the stored value is a RoadEvent or an AddEventError, and each public constructor fixes that tag.
 */
package ru.alneria.sdk.road_events

/**
 * Результат добавления события: либо событие, либо ошибка
 */
class AddEventResult private constructor(
    val value: Any?,
    // 0 — событие, 1 — ошибка
    private val index: Byte
) {
    constructor(event: RoadEvent) : this(event, 0)

    constructor(error: AddEventError) : this(error, 1)

    val isEvent: Boolean
        get() = index == 0.toByte()

    val isError: Boolean
        get() = index == 1.toByte()

    val asEvent: RoadEvent?
        get() = if (index == 0.toByte()) value as RoadEvent? else null

    val asError: AddEventError?
        get() = if (index == 1.toByte()) value as AddEventError? else null

    /**
     * Calls exactly one callback, chosen by the tag. The else branch needs a tag other than 0 or
     * 1, which neither public constructor produces.
     */
    fun <T> match(event: (RoadEvent) -> T, error: (AddEventError) -> T): T =
        when (index.toInt()) {
            0 -> event(value as RoadEvent)
            1 -> error(value as AddEventError)
            else -> throw RuntimeException("Invalid variant index")
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddEventResult) return false
        return index == other.index && value == other.value
    }

    /**
     * The byte tag widens to Int. For example, an error whose hash is 7 gives 1*31+7 = 38.
     */
    override fun hashCode(): Int = index * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String = "AddEventResult($value)"

    companion object
}
