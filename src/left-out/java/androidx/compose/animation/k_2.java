/*
 * j_2 subtype that passes null to its superclass; b returns the TransitionData given to the
 * constructor.
 */
package androidx.compose.animation;

import transition.TransitionData;

final class k_2 extends j_2 {
    private final TransitionData d;

    public k_2(TransitionData data) {
        super(null);
        this.d = data;
    }

    @Override
    public TransitionData b() {
        return this.d;
    }
}
