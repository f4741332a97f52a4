/*
 * Order lifecycle states; getEntries exposes the constants as a Kotlin EnumEntries list built once
 * from values().
 */
package am.quanoza.main.app.models.order;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderState {
    IDLE,
    COMPLETED,
    CANCELED,
    SEARCHING,
    ACCEPTED,
    WAITING,
    PROCESSING;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
