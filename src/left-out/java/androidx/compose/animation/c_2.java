/*
 * Implements both transition scope interfaces and keeps the TransitionScope passed to its
 * constructor in field a.
 */
package androidx.compose.animation;

final class c_2 implements transition.ContentTransitionScope, transition.TransitionScope {
    private final transition.TransitionScope a;

    public c_2(transition.TransitionScope delegate) {
        this.a = delegate;
    }
}
