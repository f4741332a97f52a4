/*
 * Shared Symbol constants whose object identity, not their text, sets them apart from ordinary
 * values.
 */
package app.flow2;

import kotlinx.coroutines.internal.Symbol;

public abstract class FlowSymbols {

    public static final Symbol NULL = new Symbol("NULL");

    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED");

    public static final Symbol DONE = new Symbol("DONE");
}
