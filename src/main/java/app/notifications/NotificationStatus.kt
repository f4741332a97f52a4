/*
 * Defines three notification states, each paired with a lowercase text label.
 */
package app.notifications

enum class NotificationStatus(private val label: String) {
    SENT("sent"), SEEN("seen"), READ("read");

    fun getLabel() = label

    companion object {

        /**
         * Matching is exact and case-sensitive, so "Read" throws IllegalArgumentException rather
         * than returning a state.
         */
        fun fromValue(value: String): NotificationStatus {
            return NotificationStatus.entries.firstOrNull { it.label == value }
                ?: throw IllegalArgumentException("Unknown status: $value")
        }
    }
}
