/*
 * A process-wide singleton that holds a mutable list of untyped object arrays.
 */
package app.session

object SharedListHolder {
    /**
     * Any caller can replace the list reference or change its contents.
     */
    var items: MutableList<Array<Any>> = mutableListOf()
}
