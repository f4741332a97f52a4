/*
 * Holds one shuttle tab's id, title and whether it offers search.
 */
package app.shuttle.model

data class ShuttleTabModel(
    val id: Long,
    val title: String,
    val hasSearch: Boolean,
)
