/*
 * Sealed filter type whose evaluate yields a value for a ValueProvider and whose matches tests it.
 */
package app.layout.nodes

sealed class NodeFilter {
    internal abstract fun evaluate(provider: ValueProvider): Any?

    internal abstract fun matches(provider: ValueProvider): Boolean
}
