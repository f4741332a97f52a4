/*
 * States of the search screen: Success holds a mixed list of search and suggest items, and
 * UpdatedQueryFromSuggest carries text with a shouldUpdateQuery flag.
 */
package ru.alneria.sdk.directory

sealed class SearchUiState {

    object Loading : SearchUiState()

    object NoResults : SearchUiState()

    object SearchClosed : SearchUiState()

    data class UpdatedQueryFromSuggest(
        val text: String,
        val shouldUpdateQuery: Boolean
    ) : SearchUiState()

    data class Success(
        val value: List<SearchOrSuggestUiItem>
    ) : SearchUiState()
}
