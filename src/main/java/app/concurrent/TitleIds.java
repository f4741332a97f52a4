/*
 * Holds two public static int values, neither final, so both can be reassigned.
 */
package app.concurrent;

public abstract class TitleIds {
    public static int titleIdA = 2131951939;
    public static int titleIdB = 2131951974;
}
