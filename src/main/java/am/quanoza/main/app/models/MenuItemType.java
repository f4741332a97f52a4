/*
 * Lists the side-menu entries, each tied to a view id from ViewIds. getEntries returns a Kotlin
 * EnumEntries built once from values(), in declaration order from HOME to ABOUT.
 */
package am.quanoza.main.app.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import resources.ViewIds;

public enum MenuItemType {
    HOME(ViewIds.menuHome),
    TRIPS(ViewIds.menuTrips),
    PAYMENTS(ViewIds.menuPayments),
    FREE_RIDES(ViewIds.menuFreeRides),
    SETTINGS(ViewIds.menuSettings),
    HELP_SUPPORT(ViewIds.menuHelpSupport),
    ABOUT(ViewIds.menuAbout);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int menuResId;

    MenuItemType(int menuResId) {
        this.menuResId = menuResId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getMenuResId() {
        return menuResId;
    }
}
