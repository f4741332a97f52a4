/*
 * Two states, AVAILABLE and UNAVAILABLE; entries lists them in declaration order.
 */
package app.map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Availability {
    AVAILABLE,
    UNAVAILABLE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
