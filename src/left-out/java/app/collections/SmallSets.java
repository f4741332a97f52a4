/*
 * Each call to emptySet constructs a new ObjectSparseSet, so callers never share an instance.
 */
package app.collections;

public abstract class SmallSets {

    private static final ObjectSparseSet EMPTY = new ObjectSparseSet(0);

    public static final ObjectSparseSet emptySet() {
        return new ObjectSparseSet(0, 1, null);
    }
}
