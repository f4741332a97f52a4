/*
 * Base for iterators over index-addressed storage: subclasses supply elementAt and removeAt, and
 * this class walks index 0 up to size, allowing one remove per call to next.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

import app.collections.internal.RuntimeHelpersKt;

public abstract class ArrayIterator implements Iterator, KMappedMarker {

    private boolean canRemove;

    private int index;

    private int size;

    public ArrayIterator(final int size) {
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        final var element = elementAt(index++);
        canRemove = true;
        return element;
    }

    @Override
    public void remove() {
        if (!canRemove) RuntimeHelpersKt.throwIllegalStateException("Call next() before removing an element.");
        // With size 3, after next returned index 1, remove deletes at 1 and leaves index 1 and
        // size 2, so next reads the element that moved into 1.
        removeAt(--index);
        --size;
        canRemove = false;
    }

    protected abstract Object elementAt(final int index);

    protected abstract void removeAt(final int index);
}
