/*
 * Two-value enum, MENU and OTHER, with a Kotlin EnumEntries list built once from values().
 */
package am.quanoza.main.app.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotifyType {
    MENU,
    OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
