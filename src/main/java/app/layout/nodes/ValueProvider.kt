/*
 * Sealed wrapper around a lambda that yields a value when invoked.
 */
package app.layout.nodes

sealed class ValueProvider(val provider: () -> Any?)
