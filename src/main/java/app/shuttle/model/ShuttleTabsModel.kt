/*
 * Groups the shuttle tabs together with one currency string.
 */
package app.shuttle.model

data class ShuttleTabsModel(
    val tabs: List<ShuttleTabModel>,
    val currency: String,
)
