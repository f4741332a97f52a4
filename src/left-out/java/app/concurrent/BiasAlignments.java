/*
 * Holds six BiasAbsoluteAlignment placements for corners and edge centres, plus two single-axis
 * horizontal biases, all built once in the static block. Because these use the absolute variant,
 * start and end stay on the same side whatever the layout direction.
 */
package app.concurrent;

public final class BiasAlignments {
    private static final Alignment bottomEnd;
    private static final Alignment bottomStart;
    private static final Alignment centerEnd;
    private static final Alignment centerStart;
    private static final Alignment.HorizontalBias endBias;
    public static final BiasAlignments INSTANCE = new BiasAlignments();
    private static final Alignment.HorizontalBias startBias;
    private static final Alignment topEnd;
    private static final Alignment topStart;

    static {
        topStart = new BiasAbsoluteAlignment(-1.0f, -1.0f);
        topEnd = new BiasAbsoluteAlignment(1.0f, -1.0f);
        centerStart = new BiasAbsoluteAlignment(-1.0f, 0.0f);
        centerEnd = new BiasAbsoluteAlignment(1.0f, 0.0f);
        bottomStart = new BiasAbsoluteAlignment(-1.0f, 1.0f);
        bottomEnd = new BiasAbsoluteAlignment(1.0f, 1.0f);
        startBias = new BiasAbsoluteAlignment.Horizontal(-1.0f);
        endBias = new BiasAbsoluteAlignment.Horizontal(1.0f);
    }

    private BiasAlignments() {
    }

    public final Alignment.HorizontalBias getStartBias() {
        return startBias;
    }

    public final Alignment.HorizontalBias getEndBias() {
        return endBias;
    }

    public final Alignment getTopStart() {
        return topStart;
    }

    public final Alignment getTopEnd() {
        return topEnd;
    }
}
