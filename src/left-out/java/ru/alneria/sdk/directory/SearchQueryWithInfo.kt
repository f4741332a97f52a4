package ru.alneria.sdk.directory

import ru.alneria.sdk.NativeObject

/**
 * The constructor passes the native handle from _constructor to NativeObject, and each property
 * reads the native value on every access.
 */
class SearchQueryWithInfo(ptr: Long) : NativeObject(ptr) {
    /**
     * @param searchQuery query for further search.
     * @param title shown to user instead of query
     * @param subtitle formatted address.
     */
    constructor(searchQuery: SearchQuery, title: String, subtitle: String) : this(
        _constructor(
            searchQuery,
            title,
            subtitle
        )
    )

    /**
     * Will be shown instead of query
     */
    val title: String
        get() = _title()

    /**
     * Subtitle shown in suggest
     */
    val subtitle: String
        get() = _subtitle()

    /**
     * Query for further search
     */
    val searchQuery: SearchQuery
        get() = _searchQuery()

    /**
     * Rubrics of the query
     */
    val rubrics: List<RubricId>
        get() = _rubrics()

    private external fun _rubrics(): List<RubricId>

    private external fun _searchQuery(): SearchQuery

    private external fun _subtitle(): String

    private external fun _title(): String

    companion object {
        /**
         * Static because it runs before any instance exists; it returns the new native pointer.
         */
        @JvmStatic
        private external fun _constructor(
            searchQuery: SearchQuery,
            title: String,
            subtitle: String
        ): Long
    }
}
