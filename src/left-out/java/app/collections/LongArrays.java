/*
 * Shares a single zero-length long array so callers needn't allocate an empty one.
 */
package app.collections;

public abstract class LongArrays {

    private static final LongSparseSet EMPTY_TABLE = new LongSparseSet(0);

    private static final long[] EMPTY_LONGS = new long[0];

    public static final long[] getEmptyLongArray() {
        return EMPTY_LONGS;
    }
}
