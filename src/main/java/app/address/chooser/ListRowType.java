package app.address.chooser;

import enums.EnumEntries;
import enums.EnumEntriesKt;

public enum ListRowType {
    HEADER,
    ITEM;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntries<ListRowType> LOOKUP = EnumEntriesKt.a(values());
}
