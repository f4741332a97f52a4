/*
 * A floating message tied to a shortcut id; only alreadyShown is mutable, starting false.
 */
package shortcut

data class FloatingMessageModel(
    val shortcutId: Int,
    val message: String,
    val icon: String?,
    val ttl: Long,
    var alreadyShown: Boolean = false
)
