package ru.alneria.sdk.directory

/**
 * Every method has an empty default body, so an implementation overrides only the events it needs.
 */
interface SearchViewCallback {
    /**
     * When user closes the search view.
     */
    fun searchClosed() {}

    /**
     * When user starts the search and aborts it.
     */
    fun searchAborted() {}

    /**
     * When the search completed.
     */
    fun searchCompletedSuccessfully(items: List<DirectoryObject>) {}

    /**
     * When user starts the search and breaks by an error
     */
    fun searchCompletedWithException(message: String) {}

    /**
     * When user chooses an object in the list of the search view.
     */
    fun directoryObjectChosen(obj: DirectoryObject) {}
}
