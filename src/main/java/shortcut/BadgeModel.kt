/*
 * Holds a badge's text, its alignment and an optional hex colour.
 */
package shortcut

data class BadgeModel(
    val message: String,
    val alignment: BadgeAlignment,
    val colorHex: String?,
)
