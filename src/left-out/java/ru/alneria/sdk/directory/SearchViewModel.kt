/*
 * Drives a search field: typed text becomes suggestion requests, explicit searches become search
 * requests, and both kinds of answers are turned into list items that a UI observes through one
 * state flow. setQuery feeds queryFlow, whose collector closes the previous suggest future, builds
 * a query from the current configuration fields and writes the mapped results into _currentItems;
 * runSearch does the same for full searches. A combine started in init merges _currentItems with
 * the visibility flag into _uiState, so an empty list and hidden results both show as NoResults.
 * The configurator setters only store values, which take effect on the next request, and taps and
 * lifecycle events are reported to registered SearchViewCallback listeners.
 */
package ru.alneria.sdk.directory

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.alneria.sdk.DGis
import ru.alneria.sdk.Future
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.coordinates.distance
import ru.alneria.sdk.directory.SearchOrSuggestUiItem.SearchUiItem
import ru.alneria.sdk.directory.SearchOrSuggestUiItem.SuggestUiItem
import ru.alneria.sdk.geometry.point
import ru.alneria.sdk.positioning.LocationService
import utils.closeQuietly

internal class SearchViewModel(options: SearchOptions) : ViewModel(), SearchViewConfigurator {


    /**
     * Ignores modelClass and always builds a SearchViewModel from the options it was given, so it
     * must only be used to request this view model type.
     */
    class Factory(private val options: SearchOptions) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewmodel = SearchViewModel(options)
            return viewmodel as T
        }
    }

    private val viewModelScope = MainScope()
    /**
     * Holds the pending suggest request so that a newer query, a search or hiding the results can
     * close it before its answer overwrites the list.
     */
    private var suggestFuture: Future<SuggestResult>? = null
    private var locationSource: LocationService? = null
    private var searchFuture: Future<SearchResult>? = null

    /**
     * Mapped rows from the latest suggest or search answer; the combine in init turns them into
     * _uiState.
     */
    private val _currentItems = MutableStateFlow<List<SearchOrSuggestUiItem>>(emptyList())

    /**
     * These configuration values are read only when a query is built, so changing one does not
     * refresh results that are already shown.
     */
    internal var areaOfInterestFlow: GeoRect? = null
    internal val searchViewCallbackManager = CallbackManager<SearchViewCallback>()
    internal var allowedSuggestedTypesFlow: List<SuggestedType> = emptyList()
    internal var pageSizeFlow: Int = options.pageSize
    internal var spatialRestrictionsFlow: List<GeoPoint>? = null
    internal var suggestorTypeFlow: SuggestorType = options.suggestorType

    private var sortingTypeFlow: SortingType = options.sortingType
    private var allowedSearchResulTypes: List<ObjectType> = emptyList()
    private val queryFlow = MutableStateFlow("")
    /**
     * Loading is shown only for the first non-empty query after the text was empty; clearing the
     * text sets this back to true.
     */
    private var isSuggestEmittingForFirstTime = true
    /**
     * Lets results be hidden without discarding _currentItems, so showing them again needs no new
     * request.
     */
    private val _isResultsVisible = MutableStateFlow(false)
    /**
     * Receives row taps from the list adapter and turns them into query text updates, callbacks or
     * a new search.
     */
    private val adapterItemCallback = object : AdapterItemCallback {
        override fun searchItemTappedCallback(item: SearchUiItem) {
            _uiState.value = SearchUiState.UpdatedQueryFromSuggest(item.title.toString(), false)
            searchViewCallbackManager.notifyCallbacks {
                it.directoryObjectChosen(item.directoryObject)
            }
        }

        override fun suggestItemTappedCallback(item: SuggestUiItem) {
            // The handler checks are separate ifs rather than a chain, so a handler reporting more
            // than one kind would run each matching branch.
            if (item.handler.isObjectHandler) {
                _uiState.value = SearchUiState.UpdatedQueryFromSuggest(item.title.toString(), false)
                searchViewCallbackManager.notifyCallbacks {
                    it.directoryObjectChosen(item.handler.asObjectHandler!!.item)
                }
            }
            if (item.handler.isPerformSearchHandler) {
                _uiState.value = SearchUiState.UpdatedQueryFromSuggest(item.title.toString(), false)
                performSearch(item.handler.asPerformSearchHandler!!.searchQuery)
            }
            // Writes the handler's text back as the query with the flag set to true, unlike the
            // other branches, which pass false.
            if (item.handler.isIncompleteTextHandler) {
                val query = queryFlow.value
                val parsedquery = item.handler.asIncompleteTextHandler!!.queryText
                _uiState.value =
                    SearchUiState.UpdatedQueryFromSuggest(parsedquery, true)
                query
            }
        }
    }
    /**
     * Replaced by setSearchType; the new manager is used only by later suggest and search calls.
     */
    private var searchManager: SearchManager = searchManager(options.searchType, DGis.context())
    private val _uiState: MutableStateFlow<SearchUiState> = MutableStateFlow(SearchUiState.NoResults)
    private val uiState: StateFlow<SearchUiState> get() = _uiState

    init {
        this.viewModelScope.launch {
            // Runs on every change of either source: for example items [a, b] with visibility
            // false gives NoResults, and setting visibility to true then gives Success([a, b]).
            combine(_currentItems, _isResultsVisible) { items, isResultsVisible ->
                if (items.isEmpty()) {
                    _uiState.value = SearchUiState.NoResults

                } else {
                    if (isResultsVisible) {
                        _uiState.value =
                            SearchUiState.Success(items)

                    } else {
                        _uiState.value = SearchUiState.NoResults
                    }
                }
            }.stateIn(viewModelScope)
        }
        this.viewModelScope.launch {
            // MutableStateFlow skips values equal to the current one, so setting the same text
            // twice sends only one suggest request.
            queryFlow.collect { query ->
                suggestFuture?.closeQuietly()
                if (query.isNotEmpty()) {
                    if (isSuggestEmittingForFirstTime) {
                        _uiState.value = SearchUiState.Loading
                        isSuggestEmittingForFirstTime = false
                    }
                    val suggestQueryBuilder = SuggestQueryBuilder
                        .fromQueryText(query)
                        .setLimit(pageSizeFlow)
                        .setAreaOfInterest(areaOfInterestFlow)
                        .setSuggestorType(suggestorTypeFlow)
                        .setSpatialRestriction(spatialRestrictionsFlow)

                    // An empty list leaves result types unset on the builder instead of passing an
                    // empty restriction.
                    if (allowedSuggestedTypesFlow.isNotEmpty()) {
                        suggestQueryBuilder.setAllowedResultTypes(allowedSuggestedTypesFlow)
                    }
                    val suggestsQuery = suggestQueryBuilder.build()
                    suggestFuture = searchManager.suggest(suggestsQuery)

                    suggestFuture?.onComplete({ suggestResult ->
                        if (suggestResult.suggests.isEmpty()) {
                            _currentItems.value = emptyList()

                        }
                        _currentItems.value = suggestResult.suggests.map {
                            toSuggestUiItem(it)
                        }

                    }, { _ ->
                        _currentItems.value = emptyList()
                    })
                } else {
                    // Empty text is treated as an abort: the list is cleared, listeners get
                    // searchAborted, and the next non-empty text shows Loading again.
                    suggestFuture?.closeQuietly()
                    _currentItems.value = emptyList()
                    searchViewCallbackManager.notifyCallbacks { it.searchAborted() }
                    isSuggestEmittingForFirstTime = true
                }
            }
        }


    }

    /**
     * Each span's byte range is decoded to text and then found by content with indexOf, so the
     * first occurrence of that text gets bold. Example: in "Café bar" the word "Café" takes 5
     * UTF-8 bytes, so a span at offset 6 with length 3 decodes to "bar", which is found at
     * character index 5 and made bold over 5 to 8.
     */
    private fun boldMatchedSubstrings(
        text: String,
        matchedParts: List<MarkedUpTextSpan>
    ): SpannedString {
        val utf8Bytes = text.toByteArray(Charsets.UTF_8)
        val spannableString = SpannableString(text)

        for (span in matchedParts) {
            // Span offsets are given in UTF-8 bytes, so the matched text is located by content
            val startOffset = span.offset.toInt()
            val endOffset = startOffset + span.length.toInt()

            val spanText = utf8Bytes.copyOfRange(startOffset, endOffset).decodeToString()
            val startIndex = text.indexOf(spanText)
            val endIndex = startIndex + spanText.length

            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Returns an immutable copy with the spans applied.
        return SpannedString(spannableString)
    }

    /**
     * Closes both pending requests before starting, so a late suggest answer cannot replace search
     * results.
     */
    private fun runSearch(query: SearchQuery) {
        suggestFuture?.closeQuietly()
        searchFuture?.closeQuietly()
        searchFuture = searchManager.search(query)
        searchFuture?.onComplete({ searchResult ->

            val firstPage = searchResult.firstPage
            // A missing first page is reported to listeners as a successful search with an empty
            // list, not as an error.
            if (firstPage != null) {
                _currentItems.value = firstPage.items.map { toSearchUiItem(it) }
                searchViewCallbackManager.notifyCallbacks { it.searchCompletedSuccessfully(firstPage.items) }
            } else {
                _currentItems.value = emptyList()
                searchViewCallbackManager.notifyCallbacks { it.searchCompletedSuccessfully(emptyList()) }
            }
        }, { ex ->
            _currentItems.value = emptyList()
            // A failure without a message is reported with an empty string.
            searchViewCallbackManager.notifyCallbacks { it.searchCompletedWithException(ex.message ?: "") }

        })

    }

    /**
     * Distance is null unless a location service is set, it has a last location, the object has a
     * marker position and distance returns a value.
     */
    private fun toSearchUiItem(directoryObject: DirectoryObject): SearchUiItem {
        val distance: String? =
            locationSource?.lastLocation?.let { currentLocation ->
                directoryObject.markerPosition?.point?.let { markerPoint ->
                    distance(markerPoint, GeoPoint(currentLocation.latitude, currentLocation.longitude))?.let {
                        getFormattedKm(it)
                    }
                }
            }


        // The whole title is bold, unlike suggest rows, where only the matched parts are.
        val titleSpan: Spannable = SpannableStringBuilder().apply {
            val boldSpan = StyleSpan(Typeface.BOLD) // Создаем жирный стиль для спана
            val start = this.length
            append(directoryObject.title)
            setSpan(
                boldSpan,
                start,
                this.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            ) // применить к тайтлу
        }
        val title = SpannedString(titleSpan)

        val address =
            SpannableStringBuilder().apply {
                append(directoryObject.subtitle)
            }
        val hint = SpannedString(address)
        return SearchUiItem(
            directoryObject = directoryObject,
            title,
            hint,
            distance,
            directoryObject.id,
        )
    }

    /**
     * Used when a suggest row asks for a search: the suggested query is copied and the current
     * page size, area, restrictions, sorting and result types are applied.
     */
    private fun performSearch(query: SearchQuery) {

        val parsedQuery = SearchQueryBuilder
            .fromQuery(query)
            .setPageSize(pageSizeFlow)
            .setAreaOfInterest(areaOfInterestFlow)
            .setSpatialRestriction(spatialRestrictionsFlow)
            .setSortingType(sortingTypeFlow)

        if (allowedSearchResulTypes.isNotEmpty()) {
            parsedQuery.setAllowedResultTypes(allowedSearchResulTypes)
        }

        runSearch(parsedQuery.build())

    }

    fun getAdapterItemCallback() = adapterItemCallback
    /**
     * Only object handlers carry a DirectoryObject, so other suggest kinds get a null object and a
     * null distance.
     */
    private fun toSuggestUiItem(
        suggest: Suggest
    ): SuggestUiItem {
        var distance: String? = null
        var obj: DirectoryObject? = null

        val currentLocation = locationSource?.lastLocation
        if (suggest.handler.isObjectHandler) {
            obj = suggest.handler.asObjectHandler!!.item
            if (currentLocation != null) {
                distance =
                    suggest.handler.asObjectHandler!!.item.markerPosition?.point?.let { markerPoint ->
                        distance(
                            markerPoint,
                            GeoPoint(currentLocation.latitude, currentLocation.longitude)
                        )?.let {
                            getFormattedKm(it)
                        }
                    }
            }
        }
        val title = boldMatchedSubstrings(suggest.title.text, suggest.title.matchedParts)
        val hint = boldMatchedSubstrings(suggest.subtitle.text, suggest.subtitle.matchedParts)

        return SuggestUiItem(title = title, subtitle = hint, distanceString = distance, handler = suggest.handler,directoryObject = obj
        )
    }

    /**
     * Notifies listeners before setting SearchClosed; a later change of items or visibility makes
     * the combine overwrite this state.
     */
    fun closeSearch() {
        searchViewCallbackManager.notifyCallbacks { it.searchClosed() }
        _uiState.value = SearchUiState.SearchClosed
    }

    fun getUiState() = uiState
    /**
     * Closes pending requests and hides the rows; _currentItems keeps its value, so
     * showSearchResults shows it again.
     */
    fun hideSearchResults() {
        suggestFuture?.closeQuietly()
        searchFuture?.closeQuietly()
        _isResultsVisible.value = false
    }

    /**
     * Cancels the scope, which stops both collectors started in init.
     */
    override fun onCleared() {
        viewModelScope.cancel()
    }

    /**
     * Builds a search from the text currently in queryFlow with the current settings, so it can be
     * run after typing without picking a suggestion.
     */
    fun performSearch() {
        val query = SearchQueryBuilder
            .fromQueryText(queryFlow.value)
            .setPageSize(pageSizeFlow)
            .setAreaOfInterest(areaOfInterestFlow)
            .setSpatialRestriction(spatialRestrictionsFlow)
            .setSortingType(sortingTypeFlow)

        if (allowedSearchResulTypes.isNotEmpty()) {

            query
                .setAllowedResultTypes(
                    allowedSearchResulTypes
                )
        }
        runSearch(query.build())
    }


    override fun setAllowedSearchResultTypes(allowedSearchResultTypes: List<ObjectType>) {
        this.allowedSearchResulTypes = allowedSearchResultTypes
    }

    override fun setAllowedSuggestedTypes(allowedSuggestedTypes: List<SuggestedType>) {
        this.allowedSuggestedTypesFlow = allowedSuggestedTypes
    }

    override fun setAreaOfInterest(areaOfInterest: GeoRect?) {
        this.areaOfInterestFlow = areaOfInterest
    }

    override fun setLocationProvider(locationSource: LocationService?) {
        this.locationSource = locationSource
    }

    override fun setPageSize(pageSize: Int) {
        this.pageSizeFlow = pageSize
    }

    /**
     * Visibility is set before the query so that suggestions for the new text are shown even after
     * hideSearchResults.
     */
    fun setQuery(query: String) {
        _isResultsVisible.value = true
        queryFlow.value = query

    }

    override fun setSearchType(type: SearchType) {
        this.searchManager = searchManager(type,DGis.context())
    }

    override fun setSortingType(sortingType: SortingType) {
        this.sortingTypeFlow = sortingType
    }

    override fun setSpatialRestrictions(spatialRestrictions: List<GeoPoint>?) {
        this.spatialRestrictionsFlow = spatialRestrictions
    }

    override fun setSuggestorType(suggestorType: SuggestorType) {
        this.suggestorTypeFlow = suggestorType
    }

    /**
     * Hands the list to the callback manager, which every listener notification in this class goes
     * through.
     */
    fun setSearchViewCallbacks(callbacks: List<SearchViewCallback>) {
        searchViewCallbackManager.setCallbacks(callbacks)
    }

    fun showSearchResults() {
        _isResultsVisible.value = true
    }
}
