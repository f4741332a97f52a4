/*
 * Two stop kinds, PICK_UP and DROP_OFF, plus a private EnumEntries list of them.
 */
package app.address.chooser;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StopType {
    PICK_UP,
    DROP_OFF;

    private static final EnumEntries<StopType> LOOKUP = EnumEntriesKt.enumEntries(values());
}
