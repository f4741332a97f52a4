/*
 * Two display modes, with their Kotlin EnumEntries list kept in LOOKUP.
 */
package app.payment2;

public enum DisplayMode {
    SIMPLE,
    Standard;

    private static final kotlin.enums.EnumEntries LOOKUP = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
