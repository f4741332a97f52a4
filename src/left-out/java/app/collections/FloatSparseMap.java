/*
 * Sets up the empty storage of a float set. The constructor rejects a negative count, turns it
 * into a slot capacity, and then builds the metadata, the end sentinel, the threshold and the
 * element array.
 */
package app.collections;

import kotlin.collections.ArraysKt;

import app.collections.internal.RuntimeHelpersKt;

public final class FloatSparseMap extends FloatSet {

    private int threshold;

    public FloatSparseMap(final int n) {
        super(null);
        if (!(n >= 0)) RuntimeHelpersKt.throwIllegalArgumentException("Capacity must be a positive value.");
        allocate(ScatterMapKt.unloadedCapacity(n));
    }

    private final void updateThreshold() {
        threshold = ScatterMapKt.loadedCapacity(getCapacity()) - _size;
    }

    private final void initMetadata(final int capacity) {
        long[] metadata;

        if (capacity == 0) {
            metadata = ScatterMapKt.EmptyGroup;
        } else {
            // Gives one metadata byte per slot plus the sentinel, rounded to whole eight-byte
            // longs: capacity 7 gives (7+15)&-8 = 16 bytes, which is 2 longs.
            final var size = (capacity + 15) & -0x8;
            metadata = new long[size >> 3];
            // every slot starts out marked empty
            ArraysKt.fill(metadata, 0x8080808080808080L, 0, metadata.length);
        }

        this.metadata = metadata;

        // For capacity 7 the sentinel lands in long 0 at shift (7&7)*8 = 56, which is its top
        // byte.
        final var index = capacity >> 3;
        // sentinel byte right after the last slot
        metadata[index] = (metadata[index] & ~(0xFFL << ((capacity & 7) << 3))) | (0xFFL << ((capacity & 7) << 3));

        updateThreshold();
    }

    private final void allocate(final int capacity) {
        // Zero stays zero; any positive request is normalized and never goes below 7 slots.
        final var val = capacity > 0 ? Math.max(7, ScatterMapKt.normalizeCapacity(capacity)) : 0;

        _capacity = val;
        initMetadata(val);
        elements = new float[val];
    }
}
