/*
 * Four search sources in declaration order, also held in a private EnumEntries list.
 */
package app.address.chooser;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchSource {
    MY_LOCATION,
    MAP,
    RECENT,
    PLACES;

    private static final EnumEntries<SearchSource> LOOKUP = EnumEntriesKt.enumEntries(values());
}
