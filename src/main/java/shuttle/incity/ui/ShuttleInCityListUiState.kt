/*
 * Bundles shuttle line groups with an optional title and currency.
 */
package shuttle.incity.ui

import app.model2.ShuttleLineGroup

data class ShuttleInCityListUiState(
    val shuttleLineList: List<ShuttleLineGroup>,
    val title: String?,
    val currency: String?,
) {
}
