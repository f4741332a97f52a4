/*
 * Packs two floats into one long: the raw bits of first go in the high 32 bits and those of second
 * in the low 32, masked so its sign can't fill the high half.
 */
package app.collections;

public abstract class FloatPair {

    public static long packFloats(final float first, final float second) {
        return identity((long) Float.floatToRawIntBits(first) << 32 | Float.floatToRawIntBits(second) & 0xFFFFFFFFL);
    }

    public static long identity(final long value) {
        return value;
    }
}
