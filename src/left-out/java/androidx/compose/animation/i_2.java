/*
 * h_2 subtype that passes null to its superclass; b returns the TransitionData given to the
 * constructor.
 */
package androidx.compose.animation;

import transition.TransitionData;

final class i_2 extends h_2 {
    private final TransitionData c;

    public i_2(TransitionData data) {
        super(null);
        this.c = data;
    }

    @Override
    public TransitionData b() {
        return this.c;
    }
}
