/*
 * Sealed model that lets one list hold both search results and suggestions, exposing title,
 * subtitle and distance through the base type; a search item always carries a DirectoryObject, a
 * suggest item a SuggestHandler.
 */
package ru.alneria.sdk.directory

import android.text.SpannedString
import ru.alneria.sdk.DgisObjectId

/**
 * Common UI model for search results and suggestions
 */
sealed class SearchOrSuggestUiItem {
    abstract val title: SpannedString
    /**
     * Nullable here because SuggestUiItem may omit it; SearchUiItem narrows it to non-null.
     */
    abstract val subtitle: SpannedString?
    abstract val distance: String?

    data class SearchUiItem(
        val directoryObject: DirectoryObject,
        override val title: SpannedString,
        override val subtitle: SpannedString,
        override val distance: String? = null,
        val objectId: DgisObjectId? = null,
    ) : SearchOrSuggestUiItem()

    data class SuggestUiItem(
        val directoryObject: DirectoryObject? = null,
        override val title: SpannedString,
        override val subtitle: SpannedString? = null,
        override val distance: String? = null,
        val handler: SuggestHandler,
    ) : SearchOrSuggestUiItem()
}
