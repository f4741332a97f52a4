package app.lazylist

import app.shuttle.model.ShuttleGroupList
import app.shuttle.model.ShuttleSearchResultsModel

/**
 * Состояние одной вкладки: группы, результаты поиска и режим поиска.
 */
data class ShuttleTabState(
    val tabId: Long,
    val groups: ShuttleGroupList? = null,
    val searchResults: ShuttleSearchResultsModel? = null,
    val searchQuery: String = "",
    val isInSearchMode: Boolean = false
)
