package am.quanoza.main.app.models.order;

import enumentries.EnumEntryList;
import enumentries.EnumEntryLists;

/**
 * Built once from values(), which lists the constants in declaration order.
 */
public enum OrderState {
    IDLE,
    COMPLETED,
    CANCELED,
    SEARCHING,
    ACCEPTED,
    WAITING,
    PROCESSING;

    private static final EnumEntryList ENTRIES = EnumEntryLists.from(values());

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }
}
