/*
 * An immutable holder of a start, an end, a label and an extras map. The constructor stores every
 * argument unchecked, so any field, including the Integer bounds, may be null.
 */
package app.map2;

import java.util.Map;

public final class Segment {

    private final Integer start;

    private final Integer end;

    private final String label;

    private final Map extras;

    public Segment(final Integer start, final Integer end, final String label, final Map extras) {
        this.start = start;
        this.end = end;
        this.label = label;
        this.extras = extras;
    }

    public final Integer getStart() {
        return start;
    }

    public final Integer getEnd() {
        return end;
    }

    public final String getLabel() {
        return label;
    }

    public final Map getExtras() {
        return extras;
    }
}
