/*
 * Holds two public static int values, neither final, so both can be reassigned.
 */
package app.resources2;

public abstract class ColorIds {
    public static int colorIdFirst = 2131099769;
    public static int colorIdSecond = 2131099770;
}
