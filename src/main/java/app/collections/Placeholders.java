/*
 * Exposes one private Object instance that no other code can create, so it differs by identity
 * from every other value.
 */
package app.collections;

public abstract class Placeholders {

    private static final Object SENTINEL = new Object();

    public static final Object getSentinel() {
        return SENTINEL;
    }
}
