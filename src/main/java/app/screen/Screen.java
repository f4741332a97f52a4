/*
 * Six screen constants; ENTRIES caches values() as a Kotlin EnumEntries list.
 */
package app.screen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Screen {
    NEW_ORDER, TARIFFS, ORDER_SEARCHING, ORDER, RATE, TIP;

    private final static EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
