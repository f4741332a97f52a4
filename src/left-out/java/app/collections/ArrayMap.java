/*
 * Adds the java.util.Map interface on top of SimpleArrayMap's index-based storage. The entry, key
 * and value views are built on first use, cached, and read and change the map directly by index
 * through keyAt, valueAt, indexOfKey, indexOfValue and removeAt, so any change made through a view
 * or iterator is seen by the map at once. Bulk key operations live on the map, and the key set
 * forwards to them. Iterators take their bounds from size() when created and adjust them only on
 * their own removals.
 */
package app.collections;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import app.collections.internal.ContainerHelpersKt;

public class ArrayMap extends SimpleArrayMap implements Map {

    /**
     * Each view field starts null and is filled by its getter on first call, so repeated calls
     * return one shared view.
     */
    EntrySet entrySetView;

    KeySet keySetView;

    ValuesCollection valuesCollection;

    @Override
    public Set entrySet() {
        var es = entrySetView;
        if (es == null) {
            es = new EntrySet();
            entrySetView = es;
        }
        return es;
    }

    @Override
    public Set keySet() {
        var ks = keySetView;
        if (ks == null) {
            ks = new KeySet();
            keySetView = ks;
        }
        return ks;
    }

    @Override
    public Collection values() {
        var vs = valuesCollection;
        if (vs == null) {
            vs = new ValuesCollection();
            valuesCollection = vs;
        }
        return vs;
    }

    public ArrayMap() {
    }

    public ArrayMap(final int capacity) {
        super(capacity);
    }

    public ArrayMap(final SimpleArrayMap map) {
        super(map);
    }

    /**
     * Stops at the first key that is not present; an empty collection yields true.
     */
    public boolean containsAllKeys(final Collection<?> collection) {
        for (final var key : collection) {
            if (!containsKey(key)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void putAll(final Map map) {
        // Reserves room up front for every incoming entry, as if none of the keys already existed,
        // so the loop doesn't grow storage step by step.
        ensureCapacity(size() + map.size());

        for (@SuppressWarnings("unchecked")
             final var entry : (Set<Map.Entry<Object, Object>>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean removeAllKeys(final Collection<?> collection) {
        // Reports a change by comparing sizes, so absent or repeated keys add nothing, and the
        // result is true only if some entry was removed.
        final var current = size();

        for (final var key : collection) {
            remove(key);
        }

        return current != size();
    }

    public boolean retainAllKeys(final Collection<?> collection) {
        final var currentSize = size();

        // Walks from the end so each removeAt only shifts entries already checked; a forward walk
        // would skip the entry that moves into the freed index.
        for (var i = size() - 1; i >= 0; i--) {
            if (!collection.contains(keyAt(i))) removeAt(i);
        }

        return currentSize != size();
    }

    /**
     * These overrides only call SimpleArrayMap's versions, giving them Map's public signatures.
     */
    @Override
    public boolean containsKey(final Object o) {
        return super.containsKey(o);
    }

    @Override
    public boolean containsValue(final Object o) {
        return super.containsValue(o);
    }

    @Override
    public Object get(final Object o) {
        return super.get(o);
    }

    @Override
    public Object remove(final Object o) {
        return super.remove(o);
    }

    /**
     * Follows the Set contract: both sets have the same size and this set contains every element
     * of the other. A NullPointerException or ClassCastException from containsAll, which some sets
     * throw for elements they can't hold, counts as not equal.
     */
    static boolean equalsSet(final Set<?> set, final Object object) {
        if (set == object) return true;
        if (!(object instanceof Set)) return false;

        try {
            final var otherSet = (Set<?>) object;
            return set.size() == otherSet.size() && set.containsAll(otherSet);
        } catch (final NullPointerException | ClassCastException e) {
            return false;
        }
    }

    /**
     * Yields values in index order; removing through it deletes the whole entry at that index.
     */
    final class ValueIterator extends ArrayIterator {

        ValueIterator() {
            super(size());
        }

        @Override
        protected Object elementAt(final int i) {
            return valueAt(i);
        }

        @Override
        protected void removeAt(final int i) {
            ArrayMap.this.removeAt(i);
        }
    }

    /**
     * Live view of the values. Adding is unsupported because a value alone has no key to store
     * under, while removals and clear act on the map.
     */
    final class ValuesCollection implements Collection {

        @Override
        public boolean add(final Object o) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(final Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            ArrayMap.this.clear();
        }

        @Override
        public boolean contains(final Object o) {
            return indexOfValue(o) >= 0;
        }

        @Override
        public boolean containsAll(final Collection collection) {
            for (final var value : collection) {
                if (!contains(value)) return false;
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        @Override
        public Iterator<?> iterator() {
            return new ValueIterator();
        }

        @Override
        public boolean remove(final Object o) {
            // Removes only the one entry at the index indexOfValue finds, even if the same value
            // is stored under several keys.
            final var index = indexOfValue(o);

            if (index >= 0) {
                removeAt(index);
                return true;
            }

            return false;
        }

        @Override
        public boolean removeAll(final Collection collection) {
            var result = false;
            // i advances only when nothing was removed, since removeAt moves the next entry into
            // i. For values [a, b, a] and {a}: removing at 0 gives [b, a], b is kept and i becomes
            // 1, removing at 1 gives [b], and the loop stops.
            for (var i = 0; i < size(); ) {
                if (collection.contains(valueAt(i))) {
                    removeAt(i);
                    result = true;
                } else i++;
            }

            return result;
        }

        @Override
        public boolean retainAll(final Collection collection) {
            var result = false;
            // Uses the same cursor rule as removeAll with the test inverted: entries whose value
            // is absent from the collection are removed.
            for (var i = 0; i < size(); ) {
                if (collection.contains(valueAt(i))) i++;
                else {
                    removeAt(i);
                    result = true;
                }
            }
            return result;
        }

        @Override
        public int size() {
            return ArrayMap.this.size();
        }

        @Override
        public Object[] toArray() {
            final var array = new Object[size()];

            for (var i = 0; i < array.length; i++) {
                array[i] = valueAt(i);
            }

            return array;
        }

        @Override
        public Object[] toArray(Object[] array) {
            final var size = size();
            // An array that is too small is replaced by a new one of the same component type; a
            // larger one gets null just after the last value, as Collection.toArray requires.
            if (array.length < size)
                array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);

            for (var i = 0; i < size; i++) {
                array[i] = valueAt(i);
            }

            if (array.length > size) array[size] = null;

            return array;
        }

    }

    /**
     * The iterator is its own Map.Entry: next returns this, so each returned entry follows the
     * iterator's current index and changes on the following call. Entry methods throw until next
     * is called and again after remove, which stops use of an entry once it no longer names a live
     * position.
     */
    final class EntryIterator implements Map.Entry, Iterator {

        boolean canRemove;

        /**
         * index starts before the first entry, and last is the final index at creation. With 3
         * entries last is 2, next yields 0, 1 and 2, and then hasNext is false because 2 < 2
         * fails.
         */
        int index = -1;

        int last = ArrayMap.this.size() - 1;

        @Override
        public Map.Entry next() {
            if (!hasNext()) throw new NoSuchElementException();
            index++;
            canRemove = true;
            return this;
        }

        @Override
        public boolean hasNext() {
            return index < last;
        }

        @Override
        public boolean equals(final Object object) {
            if (!canRemove) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
            if (!(object instanceof Map.Entry)) return false;

            final var entry = (Map.Entry<?, ?>) object;
            // Compares the key and value at the current position, treating nulls as equal.
            return ContainerHelpersKt.equal(entry.getKey(), keyAt(index))
                    && ContainerHelpersKt.equal(entry.getValue(), valueAt(index));
        }

        @Override
        public int hashCode() {
            if (!canRemove) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");

            final var key = keyAt(index);
            final var value = valueAt(index);

            // Uses the Map.Entry hash formula: key hash XOR value hash, with null counting as 0.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // After removeAt the next entry sits at index, so stepping index and last back by one
            // makes the following next visit it and keeps the end bound in step.
            ArrayMap.this.removeAt(index);
            index--;
            last--;
            canRemove = false;
        }

        @Override
        public String toString() {
            return getKey() + "=" + getValue();
        }

        @Override
        public Object getKey() {
            if (!canRemove) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
            return keyAt(index);
        }

        @Override
        public Object getValue() {
            if (!canRemove) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
            return valueAt(index);
        }

        @Override
        public Object setValue(final Object value) {
            if (!canRemove) throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
            return setValueAt(index, value);
        }
    }

    /**
     * AbstractSet builds contains, equals, hashCode and removal on top of iterator and size, so
     * those all go through the entry iterator.
     */
    final class EntrySet extends AbstractSet<Map.Entry<Object, Object>> {

        @Override
        public int size() {
            return ArrayMap.this.size();
        }

        @Override
        public Iterator<Map.Entry<Object, Object>> iterator() {
            return new EntryIterator();
        }
    }

    final class KeyIterator extends ArrayIterator {

        KeyIterator() {
            super(size());
        }

        @Override
        protected Object elementAt(final int i) {
            return keyAt(i);
        }

        @Override
        protected void removeAt(final int i) {
            ArrayMap.this.removeAt(i);
        }
    }

    /**
     * Live key view. add is unsupported, while lookups and bulk removals forward to the map's key
     * methods.
     */
    final class KeySet implements Set {

        @Override
        public boolean add(final Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(final Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            ArrayMap.this.clear();
        }

        @Override
        public boolean contains(final Object key) {
            return ArrayMap.this.containsKey(key);
        }

        @Override
        public boolean containsAll(final Collection collection) {
            return ArrayMap.this.containsAllKeys(collection);
        }

        @Override
        public boolean equals(final Object object) {
            return equalsSet(this, object);
        }

        @Override
        public int hashCode() {
            // Sums the key hash codes with null as 0, as the Set contract requires, so the result
            // matches any equal Set.
            var result = 0;
            for (var i = ArrayMap.this.size() - 1; i >= 0; i--) {
                final var elem = keyAt(i);
                result += elem == null ? 0 : elem.hashCode();
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        @Override
        public Iterator iterator() {
            return new KeyIterator();
        }

        @Override
        public boolean remove(final Object key) {
            final var index = ArrayMap.this.indexOfKey(key);
            if (index >= 0) {
                ArrayMap.this.removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(final Collection collection) {
            return ArrayMap.this.removeAllKeys(collection);
        }

        @Override
        public boolean retainAll(final Collection collection) {
            return ArrayMap.this.retainAllKeys(collection);
        }

        @Override
        public int size() {
            return ArrayMap.this.size();
        }

        @Override
        public Object[] toArray() {
            final var result = new Object[ArrayMap.this.size()];
            for (var i = 0; i < result.length; i++) {
                result[i] = ArrayMap.this.keyAt(i);
            }
            return result;
        }

        @Override
        public Object[] toArray(final Object[] array) {
            final var size = size();
            final var result = ObjectArrays.resize(array, size);
            for (var i = 0; i < size; i++) {
                result[i] = ArrayMap.this.keyAt(i);
            }
            if (result.length > size) result[size] = null;
            return result;
        }
    }
}
