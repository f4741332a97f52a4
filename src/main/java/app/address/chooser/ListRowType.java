/*
 * Two row kinds, HEADER and ITEM, plus a private EnumEntries list of both.
 */
package app.address.chooser;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListRowType {
    HEADER,
    ITEM;

    private static final EnumEntries<ListRowType> LOOKUP = EnumEntriesKt.enumEntries(values());
}
