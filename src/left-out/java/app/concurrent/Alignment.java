/*
 * Defines how content is placed inside a larger area and provides shared preset placements. An
 * Alignment takes two longs, each holding one int in its high 32 bits and one in its low 32 bits,
 * plus a t_2 layout direction, and returns a packed long. HorizontalBias and VerticalBias work on
 * a single axis with plain ints. AlignmentPresets builds every preset once, when the class loads,
 * and each getter returns that same instance, so callers can share presets and compare them with
 * equals.
 */
package app.concurrent;

import ed.t_2;

public interface Alignment {
    /**
     * Reading Companion loads AlignmentPresets, which builds all of its presets.
     */
    public static final AlignmentPresets Companion = AlignmentPresets.INSTANCE;

    long align(long startWidth, long endWidth, t_2 layoutDirection);

    public static final class AlignmentPresets {
        static final AlignmentPresets INSTANCE = new AlignmentPresets();
        /**
         * The first argument is the horizontal bias and the second the vertical bias. In
         * BiasAlignment's formula, a bias of -1 gives an offset of 0, a bias of 0 gives half the
         * span and a bias of 1 gives the full span.
         */
        private static final Alignment topStart = new BiasAlignment(-1.0f, -1.0f);
        private static final Alignment topCenter = new BiasAlignment(0.0f, -1.0f);
        private static final Alignment topEnd = new BiasAlignment(1.0f, -1.0f);
        private static final Alignment centerStart = new BiasAlignment(-1.0f, 0.0f);
        private static final Alignment center = new BiasAlignment(0.0f, 0.0f);
        private static final Alignment centerEnd = new BiasAlignment(1.0f, 0.0f);
        private static final Alignment bottomStart = new BiasAlignment(-1.0f, 1.0f);
        private static final Alignment bottomCenter = new BiasAlignment(0.0f, 1.0f);
        private static final Alignment bottomEnd = new BiasAlignment(1.0f, 1.0f);
        /**
         * The vertical single-axis presets ignore layout direction.
         */
        private static final VerticalBias topVertical = new BiasAlignment.Vertical(-1.0f);
        private static final VerticalBias centerVertical = new BiasAlignment.Vertical(0.0f);
        private static final VerticalBias bottomVertical = new BiasAlignment.Vertical(1.0f);
        /**
         * BiasAlignment.Horizontal negates the bias when the direction is not t_2.Ltr, so the
         * start and end presets swap sides.
         */
        private static final HorizontalBias startHorizontal = new BiasAlignment.Horizontal(-1.0f);
        private static final HorizontalBias centerHorizontal = new BiasAlignment.Horizontal(0.0f);
        private static final HorizontalBias endHorizontal = new BiasAlignment.Horizontal(1.0f);

        private AlignmentPresets() {
        }

        public final Alignment getTopStart() {
            return topStart;
        }

        public final Alignment getTopCenter() {
            return topCenter;
        }

        public final Alignment getTopEnd() {
            return topEnd;
        }

        public final Alignment getCenterStart() {
            return centerStart;
        }

        public final Alignment getCenter() {
            return center;
        }

        public final Alignment getCenterEnd() {
            return centerEnd;
        }

        public final Alignment getBottomStart() {
            return bottomStart;
        }

        public final Alignment getBottomCenter() {
            return bottomCenter;
        }

        public final Alignment getBottomEnd() {
            return bottomEnd;
        }

        public final VerticalBias getTopVertical() {
            return topVertical;
        }

        public final VerticalBias getCenterVertical() {
            return centerVertical;
        }

        public final VerticalBias getBottomVertical() {
            return bottomVertical;
        }

        public final HorizontalBias getStartHorizontal() {
            return startHorizontal;
        }

        public final HorizontalBias getCenterHorizontal() {
            return centerHorizontal;
        }

        public final HorizontalBias getEndHorizontal() {
            return endHorizontal;
        }
    }

    public interface HorizontalBias {
        int align(int crossAxisStart, int crossAxisEnd, t_2 layoutDirection);
    }

    public interface VerticalBias {
        int align(int crossAxisStart, int crossAxisEnd);
    }
}
