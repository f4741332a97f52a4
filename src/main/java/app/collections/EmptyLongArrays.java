/*
 * Holds one zero-length long array that every caller of the getter shares.
 */
package app.collections;

public abstract class EmptyLongArrays {

    private static final long[] EMPTY = new long[0];

    public static final long[] getEmptyLongArrayValue() {
        return EMPTY;
    }

}
