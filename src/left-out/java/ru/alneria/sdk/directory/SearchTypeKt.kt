@file:JvmName("SearchTypeKt")

package ru.alneria.sdk.directory

import ru.alneria.sdk.Context

/**
 * Create [SearchManager] for this [SearchType].
 */
fun SearchType.searchManager(context: Context): SearchManager =
    SearchManager.createOnlineManager(context)
