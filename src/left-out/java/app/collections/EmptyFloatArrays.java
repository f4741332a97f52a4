/*
 * Holds a shared zero-length float array so callers needn't allocate an empty one.
 */
package app.collections;

public abstract class EmptyFloatArrays {

    private static final FloatSparseMap EMPTY_FLOAT_SET = new FloatSparseMap(0);

    private static final float[] EMPTY = new float[0];

    public static final float[] getEmptyFloatArray() {
        return EMPTY;
    }
}
