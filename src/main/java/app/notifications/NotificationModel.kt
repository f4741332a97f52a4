/*
 * Holds one notification, with status and isExpanded mutable and the other fields fixed. Two
 * instances count as equal only when every field matches, including the mutable ones.
 */
package app.notifications

class NotificationModel(
    val id: Long,
    private val type: String,
    val title: String,
    val description: String,
    var status: NotificationStatus,
    val createdAt: String,
    var isExpanded: Boolean = false
) {
    /**
     * Compares all seven fields, so two copies of the same notification become unequal once one of
     * them is expanded or changes status.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is NotificationModel) return false
        return id == other.id
                && type == other.type
                && title == other.title
                && description == other.description
                && status == other.status
                && createdAt == other.createdAt
                && isExpanded == other.isExpanded
    }

    /**
     * Folds the same seven fields, in the same order, with multiplier 31, so equal instances hash
     * alike. Changing status or isExpanded changes the result.
     */
    override fun hashCode(): Int {
        return ((((((id.hashCode()) * 31 +
                type.hashCode()) * 31 +
                title.hashCode()) * 31 +
                description.hashCode()) * 31 +
                status.hashCode()) * 31 +
                createdAt.hashCode()) * 31 +
                isExpanded.hashCode()
    }

    /**
     * Includes the private type, which is otherwise not readable from outside the class.
     */
    override fun toString(): String {
        return "NotificationModel(" +
                "id=$id, " +
                "type=$type, " +
                "title=$title, " +
                "description=$description, " +
                "status=$status, " +
                "createdAt=$createdAt, " +
                "isExpanded=$isExpanded" + ")"
    }
}
