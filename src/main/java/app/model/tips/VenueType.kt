/*
 * Venue categories keyed by a Long code.
 */
package app.model.tips

enum class VenueType(val code: Long) {
    DEFAULT(0),
    RESTAURANT(1),
    CAFE(2),
    FOOD_COURT(3),
    TAKE_AWAY(4),
    PIZZERIA(5),
    BAKERY(6),
    BAR_AND_PUB(7);

    companion object {
        /**
         * A null id, or a code with no match such as 9, yields DEFAULT.
         */
        fun fromId(id: Long?) = id?.let { entries.find { it.code == id } } ?: DEFAULT
    }
}
