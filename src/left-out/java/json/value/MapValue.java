/*
 * Immutable map value stored as one flat array of alternating keys and values, with no hashing or
 * index. The Map view from v() and the set from entrySet() both walk that array in pairs through
 * EntrySet and EntryIterator. Equality goes through that view, so comparisons scan the pairs
 * linearly. z() and toString() render the pairs in array order.
 */
package json.value;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import tv.q_2;
import tv.u_2;
import tv.w_2;

public class MapValue extends JsonValue implements tv.l_2 {
    // Keys and values alternate: entries[2i] is a key, entries[2i + 1] its value.
    private final u_2[] entries;
    /**
     * One shared instance serves every empty() call, and its zero-length array takes the {}
     * shortcut in both renderers.
     */
    private static final MapValue EMPTY = new MapValue(new u_2[0]);

    /**
     * Keys for which i() is true are written as their z() text; any other key is converted with
     * toString() and passed through ByteValue.appendJsonString.
     */
    private static void appendToJson(StringBuilder sb, u_2 value) {
        if (value.i()) {
            sb.append(value.z());
        } else {
            ByteValue.appendJsonString(sb, value.toString());
        }
    }

    private static void appendToString(StringBuilder sb, u_2 value) {
        if (value.i()) {
            sb.append(value.z());
        } else {
            sb.append(value.toString());
        }
    }

    /**
     * The array is stored as given, so it must hold an even number of elements, with the key first
     * in each pair.
     */
    public MapValue(u_2[] kvs) {
        this.entries = kvs;
    }

    public static tv.l_2 empty() {
        return EMPTY;
    }

    @Override
    public w_2 C() {
        return w_2.MAP;
    }

    @Override
    public tv.l_2 k() {
        return this;
    }

    @Override
    public Map<u_2, u_2> v() {
        return new MapView2(entries);
    }

    @Override
    public Set<Map.Entry<u_2, u_2>> entrySet() {
        return new EntrySet(entries);
    }

    @Override
    public String z() {
        if (entries.length == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // The first pair is written before the loop so that commas go only between pairs: [k1, v1,
        // k2, v2] yields {k1:v1,k2:v2}. Values always use z(); only keys get the string fallback.
        appendToJson(sb, entries[0]);
        sb.append(":");
        sb.append(entries[1].z());
        for (int i = 2; i < entries.length; i += 2) {
            sb.append(",");
            appendToJson(sb, entries[i]);
            sb.append(":");
            sb.append(entries[i + 1].z());
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof u_2)) {
            return false;
        }
        u_2 other = (u_2) o;
        if (!other.K()) {
            return false;
        }
        q_2 map = other.k();
        // Comparing Map views makes equality independent of pair order and open to any u_2 whose
        // K() returns true, following the AbstractMap equals rule.
        return v().equals(map.v());
    }

    @Override
    public int hashCode() {
        int h = 0;
        // Sums key hash XOR value hash for each pair, which matches the java.util.Map hashCode
        // rule that the view-based equals relies on.
        for (int i = 0; i < entries.length; i += 2) {
            h += entries[i].hashCode() ^ entries[i + 1].hashCode();
        }
        return h;
    }

    @Override
    public String toString() {
        if (entries.length == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        appendToString(sb, entries[0]);
        sb.append(":");
        appendToString(sb, entries[1]);
        for (int i = 2; i < entries.length; i += 2) {
            sb.append(",");
            appendToString(sb, entries[i]);
            sb.append(":");
            appendToString(sb, entries[i + 1]);
        }
        sb.append("}");
        return sb.toString();
    }

    private static class EntrySet extends AbstractSet<Map.Entry<u_2, u_2>> {
        private final u_2[] entries;

        EntrySet(u_2[] kvs) {
            this.entries = kvs;
        }

        @Override
        public Iterator<Map.Entry<u_2, u_2>> iterator() {
            return new EntryIterator(entries);
        }

        @Override
        public int size() {
            // Each entry takes two array slots.
            return entries.length / 2;
        }
    }

    private static class EntryIterator implements Iterator<Map.Entry<u_2, u_2>> {
        private final u_2[] entries;
        private int index;

        EntryIterator(u_2[] kvs) {
            this.entries = kvs;
            this.index = 0;
        }

        @Override
        public boolean hasNext() {
            return index < entries.length;
        }

        @Override
        public Map.Entry<u_2, u_2> next() {
            // The bounds check uses index alone; the key and value are read together, and index
            // advances by two for each entry.
            if (this.index >= this.entries.length) {
                throw new NoSuchElementException();
            }
            u_2 key = this.entries[this.index];
            u_2 value = this.entries[this.index + 1];
            Map.Entry<u_2, u_2> map = new AbstractMap.SimpleImmutableEntry(key, value);
            this.index += 2;
            return map;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    private static class MapView2 extends AbstractMap<u_2, u_2> {
        private final u_2[] entries;

        public MapView2(u_2[] kvs) {
            this.entries = kvs;
        }

        @Override
        public Set<Map.Entry<u_2, u_2>> entrySet() {
            return new EntrySet(entries);
        }
    }
}
