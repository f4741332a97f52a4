/*
 * Holds one public static int value, not final, so it can be reassigned.
 */
package app.resources2;

public abstract class StringIds {
    public static int stringId = 2131951931;
}
