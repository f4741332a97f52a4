/*
 * resize returns the given array when it holds size elements, nulling the slot just past size when
 * it is larger; otherwise it returns a new array of the same component type with length size.
 */
package app.collections;

import java.lang.reflect.Array;

abstract class ObjectArrays {

    static Object[] resize(Object[] array, final int size) {
        if (array.length < size)
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        else if (array.length > size) array[size] = null;
        return array;
    }
}
