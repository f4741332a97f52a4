package am.quanoza.main.app.models;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum NotifyType {
    MENU,
    OTHER;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntryList $ENTRIES = EnumEntryLists.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
