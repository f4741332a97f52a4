/*
 * A marker object with no state; the private constructor leaves INSTANCE as its only instance.
 */
package app.collections;

public final class Default {

    public static final Default INSTANCE = new Default();

    private Default() { }
}
