package ru.alneria.sdk.road_events

/**
 * Информация об авторе события.
 */
data class AuthorInfo(

    /**
     * Тип автора события.
     */
    val type: AuthorType,

    /**
     * Имя автора события.
     */
    val name: String
) {
    /**
     * The empty companion object lets extension functions be declared on AuthorInfo itself.
     */
    companion object
}
