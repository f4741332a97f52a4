/*
 * Keeps the shuttle list screen's state as one immutable ShuttleUiState in a StateFlow, holding a
 * per-tab ShuttleTabState map keyed by tab id, and sends one-shot navigation events through a
 * shared flow. On creation it fetches tabs for the current location, rebuilds the tab map and
 * selects the first tab, which loads that tab's groups. Search calls first change the selected
 * tab's state at once, then post a SearchRequest. A debounced collector then either resets
 * expansion for a blank query or runs a line search, and keeps its results only while the query
 * still matches. Every tab change goes through updateItem, which ignores ids with no entry, so
 * ensureItem must run first for a new tab.
 */
package am.quanoza.main.presentation.shuttle.shuttlelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lazylist.ShuttleTabState
import app.lazylist.ShuttleUiState
import app.location.LocationTracker
import app.shuttle.data.ShuttleRepository
import app.shuttle.model.ShuttleGroupList
import app.shuttle.model.ShuttleSearchResultsModel
import app.shuttle.model.ShuttleTabModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resource.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ShuttleListViewModel @Inject constructor(
    val shuttleRepository: ShuttleRepository
) : ViewModel() {

    private val mutableState = MutableStateFlow(ShuttleUiState())
    val uiState: StateFlow<ShuttleUiState> = mutableState

    /**
     * There is no replay, so events sent while nothing collects are lost. The one-slot buffer lets
     * tryEmit succeed once ahead of a slow collector, and a further event is dropped while that
     * slot is full.
     */
    private val events = MutableSharedFlow<ShuttleListEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<ShuttleListEvent> = events.asSharedFlow()

    /**
     * Starts as null, which filterNotNull skips. Being a StateFlow, assigning a SearchRequest
     * equal to the current one does not emit again.
     */
    private val searchRequests = MutableStateFlow<SearchRequest?>(null)

    init {
        observeShuttles()
        observeSearchRequests()
    }

    /**
     * Only turns on search mode, and only for a tab whose model has hasSearch. No search request
     * is posted.
     */
    fun enableSearch() {
        val id = getSelectedId() ?: return
        if (isSelectable(id)) {
            updateItem(id) { ensureSearchActive(it) }
        }
    }

    fun search(query: String) {
        val id = getSelectedId() ?: return
        if (!isSelectable(id)) return
        val current = mutableState.value.tabStates[id]
        // Search mode is turned on by a non-blank query and is never turned off here. For example,
        // typing "a" and then clearing it leaves the tab in search mode.
        val nextInSearch = (current?.isInSearchMode == true) || query.isNotBlank()
        updateItem(id) { withQuery(query, nextInSearch, it) }
        // The state already holds the new query, while the network search waits for the debounce
        // in observeSearchRequests.
        searchRequests.value = SearchRequest(id, query)
    }

    fun handleIntent(intent: ShuttleListIntent) {
        when (intent) {
            is ShuttleListIntent.CardClicked -> {
                val card = intent.card
                // A card with exactly one group that holds exactly one line skips the group screen
                // and opens booking for that line.
                if (card.lineList.size == 1) {
                    val lines = card.lineList.first().lines
                    if (lines != null && lines.size == 1) {
                        val line = lines.first()
                        events.tryEmit(
                            ShuttleListEvent.OpenShuttleBook(
                                lineId = line.lineid,
                                title = line.destinationName
                            )
                        )
                        return
                    }
                }
                // Otherwise the group screen opens only when both the group name and the loaded
                // currency are non-null. If either is missing, nothing is emitted.
                val groupName = card.groupNames
                val currency = uiState.value.tabsData?.currency
                if (groupName != null && currency != null) {
                    events.tryEmit(
                        ShuttleListEvent.OpenStandardShuttle(
                            title = groupName,
                            lineList = card.lineList,
                            currency = currency
                        )
                    )
                }
            }

            is ShuttleListIntent.LineClicked -> {
                val line = intent.details
                events.tryEmit(
                    ShuttleListEvent.OpenShuttleBook(
                        lineId = line.lineid,
                        title = line.destinationName
                    )
                )
            }
        }
    }

    /**
     * Clears the query, results and search mode at once. The blank request later makes the
     * observer call setExpanded(false) again after the debounce.
     */
    fun collapseSelected() {
        val id = getSelectedId() ?: return
        setExpanded(id, false)
        updateItem(id) { withoutSearch(it) }
        searchRequests.value = SearchRequest(id, "")
    }

    /**
     * Search mode is set to whether the tab can be searched, then the query and results are
     * cleared. The later blank request keeps that mode, because the observer re-applies the tab's
     * current isInSearchMode.
     */
    fun expandSelected() {
        val id = getSelectedId() ?: return
        setExpanded(id, isSelectable(id))
        updateItem(id) { withEmptyQuery(it) }
        searchRequests.value = SearchRequest(id, "")
    }

    private fun setExpanded(id: Long, expanded: Boolean) {
        updateItem(id) { withExpanded(expanded, it) }
    }

    private fun setRoute(id: Long, route: ShuttleGroupList) {
        updateItem(id) { withRoute(route, it) }
    }

    private fun setDetail(id: Long, detail: ShuttleSearchResultsModel?) {
        if (detail == null) return
        updateItem(id) { withDetail(detail, it) }
    }

    /**
     * Copies the map so each change yields a new ShuttleUiState that StateFlow will emit.
     * Coroutine callers in this class switch to Main before reaching here.
     */
    private fun updateItem(
        id: Long,
        transform: (ShuttleTabState) -> ShuttleTabState
    ) {
        val current = mutableState.value
        val items = current.tabStates.toMutableMap()
        val item = items[id] ?: return
        items[id] = transform(item)
        mutableState.value = current.copy(tabStates = items)
    }

    /**
     * Returns null when tabs are not loaded or the selected index is outside the tab list.
     */
    private fun getSelectedId(): Long? {
        val current = mutableState.value
        return current.tabsData?.tabs?.getOrNull(current.selectedTabIndex)?.id
    }

    /**
     * Ids not in the loaded tabs are ignored. Each successful call posts the tab's stored query,
     * so its search or expansion is redone, and starts a new group fetch.
     */
    fun selectShuttle(id: Long) {
        val tabs = mutableState.value.tabsData?.tabs ?: return
        val idx = tabs.indexOfFirst { it.id == id }
        if (idx == -1) return
        // Must come before updateItem, which does nothing for an id that has no entry yet.
        ensureItem(id)
        val tab = tabs[idx]
        updateItem(id) { withSelectedTab(tab, it) }
        mutableState.value = mutableState.value.copy(selectedTabIndex = idx)
        val query = mutableState.value.tabStates[id]?.searchQuery.orEmpty()
        searchRequests.value = SearchRequest(id, query)
        loadRoute(id)
    }

    private fun ensureItem(id: Long) {
        val current = mutableState.value
        if (current.tabStates.containsKey(id)) return
        val items = current.tabStates.toMutableMap()
        items[id] = ShuttleTabState(tabId = id)
        mutableState.value = current.copy(tabStates = items)
    }

    private fun isSelectable(id: Long): Boolean {
        val tabs = mutableState.value.tabsData?.tabs ?: return false
        val target = tabs.firstOrNull { it.id == id } ?: return false
        return target.hasSearch
    }

    /**
     * Location is read once per call. Because this runs inside collectLatest, a newer request
     * cancels it.
     */
    private suspend fun loadShuttleDetail(id: Long, query: String) {
        val (lat, lng) = LocationTracker.INSTANCE.locationFlow.value
        withContext(Dispatchers.IO) {
            // collectLatest also cancels handling of an earlier repository emission when a later
            // one arrives.
            shuttleRepository.searchLines(query, lat, lng).collectLatest { result ->
                if (result is Resource.Success) {
                    // Results for a query that is no longer current are dropped
                    val current = mutableState.value.tabStates[id]?.searchQuery
                    if (current != query) return@collectLatest
                    // Switches back to Main so the state change happens on the same thread as the
                    // other updates.
                    withContext(Dispatchers.Main) {
                        setDetail(id, result.data)
                    }
                }
            }
        }
    }

    /**
     * Location is read once, when the view model is created. Emissions that are not Success are
     * ignored.
     */
    private fun observeShuttles() {
        val (lat, lng) = LocationTracker.INSTANCE.locationFlow.value
        viewModelScope.launch(Dispatchers.IO) {
            shuttleRepository.fetchTabs(lat, lng).collect { shuttles ->
                if (shuttles is Resource.Success) {
                    withContext(Dispatchers.Main) {
                        val data = shuttles.data ?: return@withContext
                        val tabs = data.tabs ?: return@withContext
                        val currentStates = mutableState.value.tabStates
                        // Keeps states for tab ids that are still present and drops the rest. For
                        // example, old ids 1 and 2 with new tabs 2 and 3 keep 2, create 3 fresh
                        // and drop 1.
                        val newStates = tabs.associate { tab ->
                            val existing = currentStates[tab.id]
                            tab.id to (existing ?: ShuttleTabState(tabId = tab.id))
                        }
                        mutableState.value = mutableState.value.copy(
                            tabsData = data,
                            selectedTabIndex = 0,
                            tabStates = newStates
                        )
                        // Each successful load resets the selection to the first tab, which
                        // reloads its groups and re-posts its query.
                        tabs.firstOrNull()?.let { selectShuttle(it.id) }
                    }
                }
            }
        }
    }

    /**
     * Any emission that is not Success, or a Success with null data, stores an empty group list,
     * so earlier groups are replaced.
     */
    private fun loadRoute(id: Long) {
        val (lat, lng) = LocationTracker.INSTANCE.locationFlow.value
        viewModelScope.launch(Dispatchers.IO) {
            shuttleRepository.fetchGroups(lat, lng, id).collect { result ->
                if (result is Resource.Success) {
                    withContext(Dispatchers.Main) {
                        setRoute(id, result.data ?: ShuttleGroupList(emptyList()))
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        setRoute(id, ShuttleGroupList(emptyList()))
                    }
                }
            }
        }
    }

    /**
     * Data class equality is what lets StateFlow and distinctUntilChanged skip a repeated tab and
     * query pair.
     */
    private data class SearchRequest(
        val tabId: Long,
        val query: String
    )

    @OptIn(kotlinx.coroutines.FlowPreview::class)
    private fun observeSearchRequests() {
        viewModelScope.launch {
            // Only the last request is kept once 500 ms pass with no new one. Typing "a", "ab" and
            // "abc" within that window runs one search for "abc". A request equal to the one
            // before is then skipped.
            searchRequests
                .filterNotNull()
                .debounce(SHUTTLE_SEARCH_DEBOUNCE_MS)
                .distinctUntilChanged()
                .collectLatest { req ->
                    if (req.query.isBlank()) {
                        // A blank query leaves the current search mode as it is. Through
                        // withExpanded, it also clears any earlier results.
                        val inSearch = mutableState.value.tabStates[req.tabId]?.isInSearchMode == true
                        setExpanded(req.tabId, inSearch)
                    } else {
                        loadShuttleDetail(req.tabId, req.query)
                    }
                }
        }
    }

    private fun ensureSearchActive(item: ShuttleTabState): ShuttleTabState {
        return item.copy(isInSearchMode = true)
    }

    private fun withQuery(
        query: String,
        nextInSearch: Boolean,
        item: ShuttleTabState
    ): ShuttleTabState {
        return item.copy(searchQuery = query, isInSearchMode = nextInSearch)
    }

    /**
     * Keeps isInSearchMode unchanged, unlike withoutSearch.
     */
    private fun withEmptyQuery(item: ShuttleTabState): ShuttleTabState {
        return item.copy(searchResults = null, searchQuery = "")
    }

    private fun withoutSearch(item: ShuttleTabState): ShuttleTabState {
        return item.copy(searchResults = null, searchQuery = "", isInSearchMode = false)
    }

    /**
     * A searchable tab stays in search mode if it already was, or if it still holds a non-blank
     * query. A tab without search loses its query, results and mode.
     */
    private fun withSelectedTab(
        tab: ShuttleTabModel,
        item: ShuttleTabState
    ): ShuttleTabState {
        return if (tab.hasSearch) {
            item.copy(isInSearchMode = item.isInSearchMode || item.searchQuery.isNotBlank())
        } else {
            withoutSearch(item)
        }
    }

    /**
     * Changing expansion always drops search results, whatever the value of expanded.
     */
    private fun withExpanded(expanded: Boolean, item: ShuttleTabState): ShuttleTabState {
        return item.copy(searchResults = null, isInSearchMode = expanded)
    }

    private fun withRoute(route: ShuttleGroupList, item: ShuttleTabState): ShuttleTabState {
        return item.copy(groups = route)
    }

    private fun withDetail(
        detail: ShuttleSearchResultsModel,
        item: ShuttleTabState
    ): ShuttleTabState {
        return item.copy(searchResults = detail)
    }
}

/**
 * Quiet period in milliseconds before a search request is handled.
 */
private const val SHUTTLE_SEARCH_DEBOUNCE_MS = 500L
