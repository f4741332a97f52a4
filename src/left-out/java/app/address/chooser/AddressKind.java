package app.address.chooser;

import kotlinx.serialization.SerialName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddressKind {
    /**
     * Serialized as these numeric strings, not by constant name.
     */
    @SerialName("0")
    CUSTOM,
    @SerialName("1")
    HOME,
    @SerialName("2")
    WORK;

    private static final EnumEntries<AddressKind> LOOKUP = EnumEntriesKt.enumEntries(values());
}
