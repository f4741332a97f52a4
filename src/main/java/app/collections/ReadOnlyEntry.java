/*
 * An immutable key-value pair for Map.Entry: key and value are fixed at construction, either may
 * be null, and setValue always throws UnsupportedOperationException.
 */
package app.collections;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

final class ReadOnlyEntry implements Map.Entry, KMappedMarker {

    private final Object key;

    private final Object value;

    public ReadOnlyEntry(final Object key, final Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(final Object object) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
