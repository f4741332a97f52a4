/*
 * Places content using horizontal and vertical biases, and mirrors the horizontal bias for any
 * layout direction other than t_2.Ltr. align unpacks each long into its high and low 32-bit ints,
 * takes the difference on each axis, and multiplies half of it by one plus the bias. Horizontal
 * and Vertical apply the same formula to a single axis with plain ints. equals and hashCode
 * compare biases with Float.compare, so 0.0f and -0.0f count as different biases.
 */
package app.concurrent;

import ed.t_2;

public final class BiasAlignment implements Alignment {
    private final float horizontalBias;
    private final float verticalBias;

    public BiasAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    @Override
    public long align(long startWidth, long endWidth, t_2 layoutDirection) {
        float f = ((int) (endWidth >> 32)) - ((int) (startWidth >> 32));
        float f2 = 2;
        // Example: with a high-half difference of 200 and a horizontalBias of -1, the result is 0
        // under t_2.Ltr. In the other direction the bias becomes 1, so the result is 200.
        float f3 = (f / f2) * (((layoutDirection == t_2.Ltr ? horizontalBias : horizontalBias * (-1)) + 1.0f));
        float f4 = ((((int) (endWidth & 4294967295L)) - ((int) (startWidth & 4294967295L))) / f2) * (1.0f + this.verticalBias);
        // The horizontal result goes in the high 32 bits and the vertical result in the low 32
        // bits. Masking the rounded vertical int stops a negative offset from sign-extending over
        // the high half.
        return ed.n_2.f((Math.round(f4) & 4294967295L) | ((long) Math.round(f3) << 32));
    }

    public boolean equals(Object other) {
        BiasAlignment biasAlignment;
        if (this == other) {
            return true;
        }
        if (!(other instanceof BiasAlignment) || Float.compare(this.horizontalBias, (biasAlignment = (BiasAlignment) other).horizontalBias) != 0 || Float.compare(this.verticalBias, biasAlignment.verticalBias) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (Float.hashCode(this.horizontalBias) * 31) + Float.hashCode(this.verticalBias);
    }

    public String toString() {
        return "BiasAlignment(horizontalBias=" + this.horizontalBias + ", verticalBias=" + this.verticalBias + ")";
    }

    public static final class Horizontal implements Alignment.HorizontalBias {
        private final float bias;

        public Horizontal(float bias) {
            this.bias = bias;
        }

        @Override
        public int align(int crossAxisStart, int crossAxisEnd, t_2 layoutDirection) {
            // This uses the same mirroring as align. A bias of 0.5 over a span of 100 gives 75
            // under t_2.Ltr and 25 otherwise.
            return Math.round(((crossAxisEnd - crossAxisStart) / 2.0f) * (1 + (layoutDirection == t_2.Ltr ? bias : bias * (-1))));
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof Horizontal) && Float.compare(this.bias, ((Horizontal) other).bias) == 0;
        }

        public int hashCode() {
            return Float.hashCode(this.bias);
        }

        public String toString() {
            return "Horizontal(bias=" + this.bias + ")";
        }
    }

    public static final class Vertical implements Alignment.VerticalBias {
        private final float bias;

        public Vertical(float bias) {
            this.bias = bias;
        }

        @Override
        public int align(int crossAxisStart, int crossAxisEnd) {
            return Math.round(((crossAxisEnd - crossAxisStart) / 2.0f) * (1 + this.bias));
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof Vertical) && Float.compare(this.bias, ((Vertical) other).bias) == 0;
        }

        public int hashCode() {
            return Float.hashCode(this.bias);
        }

        public String toString() {
            return "Vertical(bias=" + this.bias + ")";
        }
    }
}
