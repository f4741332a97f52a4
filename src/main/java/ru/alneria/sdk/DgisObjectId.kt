package ru.alneria.sdk

/**
 * Идентификатор объекта карты.
 *
 * @property objectId Идентификатор объекта.
 * @property entranceId Идентификатор входа в объект.
 */
data class DgisObjectId(
    val objectId: Long = 0,
    val entranceId: Long = 0
) {
    /**
     * The empty companion object lets extensions be declared and called on the type itself, as
     * DgisObjectId.name().
     */
    companion object
}
