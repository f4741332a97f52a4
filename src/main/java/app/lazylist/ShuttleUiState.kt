/*
 * Defaults give no tab data, index 0, not loading and no tab states.
 */
package app.lazylist

import app.shuttle.model.ShuttleTabsModel

data class ShuttleUiState(
    val tabsData: ShuttleTabsModel? = null,
    val selectedTabIndex: Int = 0,
    val isLoading: Boolean = false,
    val tabStates: Map<Long, ShuttleTabState> = emptyMap()
)
