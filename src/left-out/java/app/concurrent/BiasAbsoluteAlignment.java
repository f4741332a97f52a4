/*
 * Places content using fixed horizontal and vertical biases that do not mirror with layout
 * direction. align takes the difference on each axis between two packed ints, multiplies half of
 * each difference by one plus the bias, rounds the result and packs it back into a long.
 * Horizontal applies the same formula to one axis with plain ints. Instances behave as values:
 * equals and hashCode compare both biases with Float.compare.
 */
package app.concurrent;

import ed.r_2;
import ed.t_2;

public final class BiasAbsoluteAlignment implements Alignment {
    private final float horizontalBias;
    private final float verticalBias;

    public BiasAbsoluteAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    @Override
    public long align(long startWidth, long endWidth, t_2 layoutDirection) {
        // The high and low halves are subtracted separately and then repacked. The low difference
        // is masked so a negative value cannot spill into the high 32 bits. The packed value goes
        // through r_2.c before it is unpacked.
        long space = r_2.c(((long) ((int) (endWidth >> 32) - (int) (startWidth >> 32)) << 32)
                | (((int) (endWidth & 4294967295L) - (int) (startWidth & 4294967295L)) & 4294967295L));
        float f = 1;
        // Example: an unpacked high value of 100 gives 0 for bias -1, 50 for bias 0 and 100 for
        // bias 1. The same offset results for either layout direction.
        float f2 = ((int) (space >> 32)) / 2.0f * (this.horizontalBias + f);
        float f3 = ((int) (space & 4294967295L)) / 2.0f * (f + this.verticalBias);
        return ed.n_2.f(((long) Math.round(f2) << 32) | (Math.round(f3) & 4294967295L));
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BiasAbsoluteAlignment)) {
            return false;
        }
        BiasAbsoluteAlignment biasAbsoluteAlignment = (BiasAbsoluteAlignment) other;
        return Float.compare(this.horizontalBias, biasAbsoluteAlignment.horizontalBias) == 0 && Float.compare(this.verticalBias, biasAbsoluteAlignment.verticalBias) == 0;
    }

    public int hashCode() {
        return (Float.hashCode(this.horizontalBias) * 31) + Float.hashCode(this.verticalBias);
    }

    public String toString() {
        return "BiasAbsoluteAlignment(horizontalBias=" + this.horizontalBias + ", verticalBias=" + this.verticalBias + ")";
    }

    public static final class Horizontal implements Alignment.HorizontalBias {
        private final float bias;

        public Horizontal(float bias) {
            this.bias = bias;
        }

        @Override
        public int align(int crossAxisStart, int crossAxisEnd, t_2 layoutDirection) {
            return Math.round(((crossAxisEnd - crossAxisStart) / 2.0f) * (1 + this.bias));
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
}
