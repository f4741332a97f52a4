/*
 * isSameClass compares exact runtime classes, so a subclass never matches, and a null argument
 * throws NullPointerException.
 */
package app.concurrent;

public abstract class Classes {
    public static boolean isSameClass(Object first, Object second) {
        return first.getClass() == second.getClass();
    }

    public static Object classOf(Object value) {
        return value.getClass();
    }
}
