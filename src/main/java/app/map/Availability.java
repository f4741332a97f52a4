package app.map;

import ot.a_2;
import ot.b_2;

public enum Availability {
    AVAILABLE,
    UNAVAILABLE;

    /**
     * Built once from values(), so the order is AVAILABLE, then UNAVAILABLE.
     */
    private static final a_2 entries = b_2.a(values());
}
