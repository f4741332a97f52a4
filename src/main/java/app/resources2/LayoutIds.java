/*
 * Holds one public static int value, not final, so it can be reassigned.
 */
package app.resources2;

public abstract class LayoutIds {
    public static int layoutId = 2130968781;
}
